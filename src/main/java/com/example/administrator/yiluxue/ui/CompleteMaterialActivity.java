/*
 * Lets a user whose saved login record lacks a region, a unit or a major fill them in. initData
 * parses "loginStr" from prefs and shows only the inputs for missing data. Each tap posts a list
 * request; onSuccess fills names and opens a bottom popup whose click handlers write the choice
 * into loginInfo. Regions cascade from province to city to area, and each region choice clears the
 * unit. Commit checks all three fields, then sends the modification with i_state 1. Success saves
 * the record back to prefs and opens the home screen.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.CityInfo;
import com.example.administrator.yiluxue.ui.entity.CountryInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MajorEntity;
import com.example.administrator.yiluxue.ui.entity.ProviceInfo;
import com.example.administrator.yiluxue.ui.entity.UnitInfo;
import com.example.administrator.yiluxue.util.AlertDialogBuilder;
import com.example.administrator.yiluxue.util.BottomPopupWindow;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善资料（登录时 i_state == 2）：补填登录信息中缺少的所在地、单位、专业，保存后进入首页
 */
public class CompleteMaterialActivity extends BaseActivity {

    @ViewInject(R.id.include_complete_material_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_material_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_material_card)
    private TextView tv_card;
    @ViewInject(R.id.et_province)
    private EditText et_province;
    @ViewInject(R.id.et_unity)
    private EditText et_unity;
    @ViewInject(R.id.et_profession)
    private EditText et_profession;

    private LoginInfo.DataBean loginInfo;
    private BottomPopupWindow popup;
    /**
     * The single list behind every popup. It is cleared on each response, so it only ever holds
     * the latest list.
     */
    private final ArrayList<String> names = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_material;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("完善资料");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        loginInfo = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        tv_name.setText("姓    名：" + loginInfo.getS_realname());
        tv_card.setText("身份证：" + loginInfo.getS_idnumber());
        // A missing region also shows the unit input, because choosing a region clears the unit.
        boolean noRegion = loginInfo.getI_provinceCode() <= 0;
        et_province.setVisibility(noRegion ? View.VISIBLE : View.GONE);
        et_unity.setVisibility(noRegion || !hasUnit() ? View.VISIBLE : View.GONE);
        et_profession.setVisibility(loginInfo.getI_majorId() <= 0 ? View.VISIBLE : View.GONE);
    }

    private boolean hasUnit() {
        // A unit counts when it has a positive id or a typed name; a unit typed in by hand has id
        // 0.
        return loginInfo.getI_unitsid() > 0 || !TextUtils.isEmpty(loginInfo.getS_unitsName());
    }

    @Event({R.id.btn_left, R.id.et_province, R.id.et_unity, R.id.et_profession, R.id.btn_commit})
    private void onClick(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.et_province:
                post("Province/AppGetListByWhere", map, "provice");
                break;
            case R.id.et_unity:
                // Unit lists depend on the region codes, so a province is required first.
                if (loginInfo.getI_provinceCode() <= 0) {
                    ToastUtil.showToast(this, "请先选择省市县");
                    return;
                }
                map.put("i_provinceCode", loginInfo.getI_provinceCode());
                map.put("i_cityCode", loginInfo.getI_cityCode());
                map.put("i_areaCode", loginInfo.getI_areaCode());
                post("Department/GetListByWhere_APP", map, "unit");
                break;
            case R.id.et_profession:
                map.put("s_customerNo", loginInfo.getS_customerno());
                post("CustomerMajor/GetListBycustomerNo", map, "marjor");
                break;
            case R.id.btn_commit:
                // The first missing field, checked in this order, gets the toast and stops the
                // commit.
                if (loginInfo.getI_provinceCode() <= 0) {
                    ToastUtil.showToast(this, "请选择省份");
                } else if (!hasUnit()) {
                    ToastUtil.showToast(this, "请选择单位");
                } else if (loginInfo.getI_majorId() <= 0) {
                    ToastUtil.showToast(this, "请选择专业");
                } else if (!ValidateUtil.isFastClick()) {
                    map.put("i_id", loginInfo.getI_id());
                    map.put("i_provinceCode", loginInfo.getI_provinceCode());
                    map.put("i_cityCode", loginInfo.getI_cityCode());
                    map.put("i_areaCode", loginInfo.getI_areaCode());
                    map.put("i_unitsid", loginInfo.getI_unitsid());
                    map.put("s_unitname", loginInfo.getS_unitsName());
                    map.put("i_majorId", loginInfo.getI_majorId());
                    map.put("i_state", 1);
                    post("UsersInfo/ModificationUser", map, "CHANGE_USERINFOR");
                }
                break;
        }
    }

    private void post(String action, Map<String, Object> map, String tag) {
        // Every request shares this base address plus an action path and sends the map as a JSON
        // body.
        RequestParams params = new RequestParams("http://api.example/api/" + action);
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(map));
        HttpRequest request = new HttpRequest(this);
        // The tag chooses the HttpRequest method. Province, city and area all fall through to
        // requestProvinces, and onSuccess parses their data as raw JSON strings.
        if ("CHANGE_USERINFOR".equals(tag)) {
            request.modifyUserInfo(HttpRequest.REQUEST_TYPE, this, tag, params);
        } else if ("unit".equals(tag)) {
            request.getUnits(HttpRequest.REQUEST_TYPE, this, tag, params);
        } else if ("marjor".equals(tag)) {
            request.getMajorList(HttpRequest.REQUEST_TYPE, this, tag, params);
        } else {
            request.requestProvinces(HttpRequest.REQUEST_TYPE, this, tag, params);
        }
    }

    /** 底部列表；inputListener 不为空时带单位输入框 */
    private void showList(AdapterView.OnItemClickListener listener, View.OnClickListener inputListener) {
        // The popup spans the full screen width and half its height, anchored to et_province at
        // the bottom.
        popup = new BottomPopupWindow(inputListener, listener, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels / 2, et_province, Gravity.BOTTOM, this, names);
        popup.show();
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // A new map is made for each response. The area request body therefore carries only
        // i_cityCode, not the province code.
        final Map<String, Object> map = new HashMap<>();
        names.clear();
        switch (tag) {
            case "provice":
                // For region lists, data is a JSON string parsed here with Gson.
                final List<ProviceInfo> provinces = new Gson().fromJson((String) data, new TypeToken<List<ProviceInfo>>() {}.getType());
                for (ProviceInfo p : provinces) {
                    names.add(p.getS_provinceName());
                }
                showList((parent, view, position, id) -> {
                    ProviceInfo p = provinces.get(position);
                    // Choosing a province clears the city, area and unit. setUnit inside setRegion
                    // closes the popup, and the city list is then requested.
                    setRegion(p.getI_provinceCode(), p.getS_provinceName(), 0, "", 0, "");
                    map.put("i_provinceCode", p.getI_provinceCode());
                    post("City/AppGetListByWhere", map, "city");
                }, null);
                break;
            case "city":
                final List<CityInfo> cities = new Gson().fromJson((String) data, new TypeToken<List<CityInfo>>() {}.getType());
                // Row 0 is a placeholder: choosing it keeps a province-only region. Cities are
                // shifted by one, so position 3 maps to cities.get(2).
                names.add("省属单位点击此项");
                for (CityInfo c : cities) {
                    names.add(c.getS_cityName());
                }
                showList((parent, view, position, id) -> {
                    popup.dismiss();
                    if (position > 0) {
                        CityInfo c = cities.get(position - 1);
                        setRegion(loginInfo.getI_provinceCode(), loginInfo.getS_provinceName(), c.getI_cityCode(), c.getS_cityName(), 0, "");
                        map.put("i_cityCode", c.getI_cityCode());
                        post("area/AppGetListByWhere", map, "area");
                    }
                }, null);
                break;
            case "area":
                final List<CountryInfo> areas = new Gson().fromJson((String) data, new TypeToken<List<CountryInfo>>() {}.getType());
                // Same offset as the city list. Row 0 keeps the city-level region, and later rows
                // map to areas.get(position - 1).
                names.add("市直属单位选择此项");
                for (CountryInfo a : areas) {
                    names.add(a.getS_areaName());
                }
                showList((parent, view, position, id) -> {
                    popup.dismiss();
                    if (position > 0) {
                        CountryInfo a = areas.get(position - 1);
                        setRegion(loginInfo.getI_provinceCode(), loginInfo.getS_provinceName(), loginInfo.getI_cityCode(),
                                loginInfo.getS_cityName(), a.getI_areaCode(), a.getS_areaName());
                    }
                }, null);
                break;
            case "unit":
                // The unit response is already a typed list, so no parsing is needed.
                final List<UnitInfo.DataBean> units = (List<UnitInfo.DataBean>) data;
                for (UnitInfo.DataBean u : units) {
                    names.add(u.getS_departmentName());
                }
                // A list click stores the unit's id and name. The input button stores the typed
                // name with id 0, which hasUnit accepts because the name is not empty.
                showList((parent, view, position, id) -> setUnit(units.get(position).getI_id(), units.get(position).getS_departmentName()), v -> {
                    String unitName = popup.inputEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(unitName)) {
                        ToastUtil.showToast(this, "请选择或者输入单位");
                    } else {
                        setUnit(0, unitName);
                    }
                });
                break;
            case "marjor":
                final List<MajorEntity.DataBean> majors = ((MajorEntity) data).getData();
                for (MajorEntity.DataBean m : majors) {
                    names.add(m.getS_showName());
                }
                // With no majors, the popup is not shown and only a toast appears.
                if (names.isEmpty()) {
                    ToastUtil.showToast(this, "所选城市没有专业");
                    return;
                }
                showList((parent, view, position, id) -> {
                    loginInfo.setI_majorId(majors.get(position).getI_majorId());
                    loginInfo.setS_majorName(majors.get(position).getS_showName());
                    et_profession.setText(loginInfo.getS_majorName());
                    popup.dismiss();
                    showMajorConfirm();
                }, null);
                break;
            case "CHANGE_USERINFOR":
                // The saved record gets state 1 so the stored login no longer shows incomplete
                // data. The uid and name are written again along with it.
                loginInfo.setI_state(1);
                prefs.putString("uid", "" + loginInfo.getI_id());
                prefs.putString("userName", loginInfo.getS_realname());
                prefs.putString("loginStr", JsonUtil.toJson(loginInfo));
                ToastUtil.showToast(this, "资料已完善");
                activityNavigator.startActivity(this, new Intent(this, HomeActivity.class), false);
                break;
        }
    }

    /**
     * All six region fields are written together, so a higher-level choice always clears the lower
     * ones. For example, province only gives an empty city and area, and the input shows just the
     * province name.
     */
    private void setRegion(int province, String provinceName, int city, String cityName, int area, String areaName) {
        loginInfo.setI_provinceCode(province);
        loginInfo.setS_provinceName(provinceName);
        loginInfo.setI_cityCode(city);
        loginInfo.setS_cityName(cityName);
        loginInfo.setI_areaCode(area);
        loginInfo.setS_areaName(areaName);
        et_province.setText(provinceName + cityName + areaName);
        setUnit(0, "");
    }

    /**
     * Also closes the popup, so every unit or region choice ends the current list.
     */
    private void setUnit(int unitId, String unitName) {
        loginInfo.setI_unitsid(unitId);
        loginInfo.setS_unitsName(unitName);
        et_unity.setText(unitName);
        popup.dismiss();
    }

    /** 专业确认：确定保留所选专业，重新选择再次打开列表 */
    private void showMajorConfirm() {
        final AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setPositiveText("确定");
        builder.setNegativeText("重新选择");
        builder.setMessage("所选专业就是您需要申报职称的专业，后续选课系统会根据您当前选择专业自动匹配所学课程，请您谨慎选择，您确定选择该专业吗？");
        builder.setPositiveListener(v -> builder.dismiss());
        builder.setNegativeListener(v -> {
            builder.dismiss();
            popup.show();
        });
        builder.create().show();
    }

    @Override
    public void onFailure(String tag, Object data) {
        ToastUtil.showToast(this, data.toString());
    }
}
