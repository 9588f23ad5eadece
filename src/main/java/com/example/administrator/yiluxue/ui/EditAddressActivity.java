/*
 * Lets the user pick a province, then optionally a city and a district, from server lists shown
 * one level at a time in a bottom popup, and saves the chosen codes to the user's profile. Tapping
 * the address field starts at level 0, and each pick fetches the next level. Replies come back
 * through onSuccess, which maps the tag back to its level through TAGS. TAGS, URLS, CODE_KEYS and
 * NAME_KEYS are indexed in parallel by level, and codes and names hold the current selection for
 * each level. After a successful save, the cached login data is updated and the address text is
 * returned to the caller.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.util.BottomPopupWindow;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改所在地：依次选择省、市、区县（可停在省或市一级），保存后结果 address 返回设置页
 */
public class EditAddressActivity extends BaseActivity {

    /**
     * The position in each array is the level: 0 is province, 1 is city, 2 is district. These tags
     * must differ from "CHANGE_USERINFOR" so onSuccess can tell region replies from the save
     * reply.
     */
    private static final String[] TAGS = {"provice", "city", "area"};
    private static final String[] URLS = {"http://api.example/api/Province/AppGetListByWhere",
            "http://api.example/api/City/AppGetListByWhere", "http://api.example/api/area/AppGetListByWhere"};
    /**
     * The same key names the code in server rows, in the child level's query body and in the
     * profile update.
     */
    private static final String[] CODE_KEYS = {"i_provinceCode", "i_cityCode", "i_areaCode"};
    private static final String[] NAME_KEYS = {"s_provinceName", "s_cityName", "s_areaName"};

    @ViewInject(R.id.include_edit_address_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_address)
    private EditText et_address;

    private BottomPopupWindow regionPopup;
    /**
     * 0 means nothing is chosen at that level; submitAddress requires only the province code to be
     * non-zero.
     */
    private int[] codes = new int[3];
    /**
     * Empty strings let the field text join all three names even when the lower levels are
     * unselected.
     */
    private String[] names = {"", "", ""};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改所在地");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event({R.id.btn_left, R.id.et_address, R.id.btn_makesure})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.et_address:
                requestRegions(0);
                break;
            case R.id.btn_makesure:
                submitAddress();
                break;
        }
    }

    // 省（level 0）、市（1）、区县（2）列表，市和区县按上一级编码查询
    private void requestRegions(int level) {
        RequestParams params = new RequestParams(URLS[level]);
        // The province list is fetched without a body. City and district lists filter by the
        // parent's code; for example, level 1 sends i_provinceCode with codes[0].
        if (level > 0) {
            params.setAsJsonContent(true);
            params.setBodyContent(JsonUtil.wrapJson(CODE_KEYS[level - 1], codes[level - 1]));
        }
        new HttpRequest(this).requestProvinces(HttpRequest.REQUEST_TYPE, this, TAGS[level], params);
    }

    private void showRegions(final int level, String json) {
        final JsonArray rows = new JsonParser().parse(json).getAsJsonArray();
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // Items keep the server's order, so a popup position indexes the same row in rows.
            items.add(rows.get(i).getAsJsonObject().get(NAME_KEYS[level]).getAsString());
        }
        // An empty list ends the chain without a popup and leaves the selection at the current
        // level, which is how a region with no cities or districts stops early.
        if (items.isEmpty()) {
            return;
        }
        // The popup spans the display's width and half its height and is anchored at the bottom,
        // against the address field.
        regionPopup = new BottomPopupWindow(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking at a level clears that level and every level below it, so switching
                // provinces drops the old city and district before the new ones are chosen.
                for (int i = level; i < 3; i++) {
                    codes[i] = 0;
                    names[i] = "";
                }
                codes[level] = rows.get(position).getAsJsonObject().get(CODE_KEYS[level]).getAsInt();
                names[level] = rows.get(position).getAsJsonObject().get(NAME_KEYS[level]).getAsString();
                // For example, after a province and a city pick, names[2] is still empty and the
                // field shows just those two names joined.
                et_address.setText(names[0] + names[1] + names[2]);
                regionPopup.dismiss();
                // Only picks at levels 0 and 1 trigger another fetch; a district pick completes
                // the chain.
                if (level < 2) {
                    requestRegions(level + 1);
                }
            }
        }, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight() / 2,
                et_address, Gravity.BOTTOM, this, items);
        regionPopup.show();
    }

    private void submitAddress() {
        if (codes[0] == 0) {
            ToastUtil.showToast(this, "请选择所在地");
            return;
        }
        RequestParams params = new RequestParams("http://backend.example/api/UsersInfo/ModificationUser");
        Map<String, Object> map = new HashMap<>();
        map.put("i_id", prefs.getString("uid", ""));
        // All three codes are sent, with 0 for any unselected level.
        for (int i = 0; i < 3; i++) {
            map.put(CODE_KEYS[i], codes[i]);
        }
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(map));
        new HttpRequest(this).modifyUserInfo(HttpMethod.POST, this, "CHANGE_USERINFOR", params);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // indexOf returns -1 for any tag not in TAGS, which sends the save reply to the second
        // branch.
        int level = Arrays.asList(TAGS).indexOf(tag);
        if (level >= 0) {
            showRegions(level, (String) result);
        } else if (tag.equals("CHANGE_USERINFOR")) {
            // The cached login JSON is patched with the new codes and names, so code reading
            // "loginStr" sees the new address.
            LoginInfo.DataBean loginInfo = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
            loginInfo.setI_provinceCode(codes[0]);
            loginInfo.setS_provinceName(names[0]);
            loginInfo.setI_cityCode(codes[1]);
            loginInfo.setS_cityName(names[1]);
            loginInfo.setI_areaCode(codes[2]);
            loginInfo.setS_areaName(names[2]);
            prefs.putString("loginStr", JsonUtil.toJson(loginInfo));
            ToastUtil.showToast(this, "信息修改成功！");
            Intent intent = new Intent();
            // The returned address is the field text, that is, the joined names.
            intent.putExtra("address", et_address.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onFailure(String tag, Object result) {
        // A failed save shows a fixed message, while a failed region list shows the result's text.
        ToastUtil.showToast(this, tag.equals("CHANGE_USERINFOR") ? "修改失败" : result.toString());
    }
}
