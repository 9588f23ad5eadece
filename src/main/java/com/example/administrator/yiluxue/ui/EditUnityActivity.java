/*
 * Lets the signed-in user change their work unit. Tapping the unit field posts the region codes
 * from the cached login JSON to fetch unit names, and onSuccess shows them in a BottomPopupWindow
 * where the user either picks an entry or types a name. The confirm button posts the chosen id and
 * name to the user-update endpoint. unitId and unitName are the state shared by the popup
 * callbacks, submitUnit and the success handler. After a successful update, the cached login JSON
 * under "loginStr" is rewritten with the new unit, and the unit text is handed back to the caller
 * before the screen closes.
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
import com.example.administrator.yiluxue.util.BottomPopupWindow;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.UnitInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
修改单位
 */

@ContentView(R.layout.activity_edit_unity)
public class EditUnityActivity extends BaseActivity {
    /**
     * Region codes are read once from the cached login info in initView and sent with both the
     * unit-list query and the update request.
     */
    private int provinceCode;
    private int cityCode;
    private int areaCode;

    //弹出框
    public ArrayList<String> unitNames;

    private HttpRequest httpHelper;
    /**
     * Id of the selected unit: set by a list pick, reset to 0 when a name is typed in the popup,
     * and 0 by default if nothing was picked.
     */
    private int unitId;
    private String unitName;
    /**
     * Text read from the popup's input box; it is set to "0" after a list pick.
     */
    private String inputUnitName;
    @ViewInject(R.id.include_edit_unity_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_unity)
    private EditText et_unity;      //单位输入框


    /**
     * Rebuilt on each successful unit-list load, so its listeners capture the latest filtered
     * list.
     */
    private BottomPopupWindow unitPopup;
    private View popupView;
    private int screenWidth;
    private int popupHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_unity;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改单位");
        // Assumes "loginStr" holds login JSON saved earlier; the three codes taken from it are
        // reused by every request on this screen.
        LoginInfo.DataBean infoBean = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class); //获取当前用户信息
        provinceCode = infoBean.getI_provinceCode();
        cityCode = infoBean.getI_cityCode();
        areaCode = infoBean.getI_areaCode();

        // The popup's content view and size are prepared once here: full screen width and half the
        // screen height, e.g. a 1080x1920 display gives 1080x960.
        popupView = getLayoutInflater().inflate(R.layout.activity_register, null);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        popupHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
    }

    @Override
    protected void initData() {
        unitNames = new ArrayList<>();
        httpHelper = new HttpRequest(this);

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event({R.id.btn_left, R.id.btn_makesure, R.id.et_unity})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.et_unity:                     //调取单位列表
                // Zero or negative city and area codes are sent as 0, e.g. a cached -1 becomes 0.
                // The field keeps the clamped value, so the later update request sends it too.
                if (cityCode <= 0) {
                    cityCode = 0;
                }
                if (areaCode <= 0) {
                    areaCode = 0;
                }
                //加载单位POST参数
                RequestParams params = new RequestParams("http://api.study.example/api/Department/GetListByWhere_APP");
                Map<String, Object> map = new HashMap<>();
                map.put("i_provinceCode", provinceCode);
                map.put("i_cityCode", cityCode);
                map.put("i_areaCode", areaCode);

                params.setAsJsonContent(true);
                String json = JsonUtil.mapToJson(map);
                params.setBodyContent(json);
                LogUtil.logError("获取单位： " + params + " , json : " + json);
                // The reply comes back through onSuccess with tag "unit", which builds and shows
                // the popup.
                httpHelper.getUnits(HttpRequest.REQUEST_TYPE, this, "unit", params);
                break;
            case R.id.btn_makesure:
                submitUnit();
                break;
        }
    }


    private void submitUnit() {
        // The posted name is whatever the field shows at submit time, so it matches either a
        // picked entry or a typed name, while unitId keeps the last value set by the popup.
        unitName = et_unity.getText().toString().trim();

        if (unitName != null && !unitName.equals("")) {
            RequestParams params = new RequestParams("http://api.study.example/api/UsersInfo/ModificationUser");
            Map<String, Object> map = new HashMap<>();
            map.put("i_id", prefs.getString("uid", ""));
            map.put("i_provinceCode", provinceCode);
            map.put("i_cityCode", cityCode);
            map.put("i_areaCode", areaCode);
            map.put("i_unitsid", unitId);       //单位id
            map.put("s_unitname", unitName);  //单位名称
            params.setAsJsonContent(true);
            String json = JsonUtil.mapToJson(map);
            params.setBodyContent(json);
            LogUtil.logError("****修改单位 提交信息params =" + params + " , jsonMap : " + json);


            // The reply arrives under tag "CHANGE_USERINFOR": onSuccess updates the cache, and
            // onFailure shows a toast.
            new HttpRequest(this).modifyUserInfo(HttpMethod.POST, this, "CHANGE_USERINFOR",
                    params);
        } else {
            ToastUtil.showToast(this, "请输入信息！");
        }
    }

    /**
     * Hands the unit field's text back to the caller under the "unit" extra and closes the screen.
     */
    private void returnUnitResult() {
        Intent intent = new Intent();

        intent.putExtra("unit", et_unity.getText().toString()); //单位名称
        setResult(RESULT_CANCELED, intent);
        finish();
    }


    @Override
    public void onFailure(String tag, Object msg) {
        super.onFailure(tag, msg);
        if (tag.equals("CHANGE_USERINFOR")) {
            ToastUtil.showToast(this, "修改失败");

        }
    }


    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        if (tag.equals("unit")) {                            //单位列表 加载完成

            // Clearing first keeps repeated taps on the field from stacking names from earlier
            // loads.
            unitNames.clear();
            ArrayList<UnitInfo.DataBean> units = (ArrayList<UnitInfo.DataBean>) result;
            final List<UnitInfo.DataBean> shownUnits = new ArrayList<>(); //与显示的单位名一一对应
            LogUtil.logError("获取单位 ： " + units.toString());
            // Entries without a name are dropped from both lists together, so a popup position
            // indexes shownUnits directly; e.g. if the second of three units has no name, position
            // 1 maps to the third unit.
            for (int i = 0; i < units.size(); i++) {
                if (units.get(i).getS_departmentName() != null) {
                    unitNames.add(units.get(i).getS_departmentName());  // 单位名称 数组
                    shownUnits.add(units.get(i));
                }
            }
            View.OnClickListener enterListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inputUnitName = unitPopup.inputEdit.getText().toString();
                    if (TextUtils.isEmpty(inputUnitName)) {                                    // 请选择或者输入单位
                        ToastUtil.showToast(EditUnityActivity.this, "请选择或者输入单位");
                    } else {
                        // A typed name has no known id, so 0 is sent as the unit id.
                        unitId = 0;
                        unitName = inputUnitName;
                        et_unity.setText(inputUnitName);
                        unitPopup.dismiss();
                    }
                }
            };


            AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    unitId = shownUnits.get(position).getI_id();   //选中单位ID
                    unitName = shownUnits.get(position).getS_departmentName();
                    inputUnitName = "0";        //在下拉列表中选中单位后，输入单位置为 "0"

                    et_unity.setText(parent.getAdapter().getItem(position)
                            .toString());
                    unitPopup.dismiss();
                }
            };

            unitPopup = new BottomPopupWindow(enterListener, onItemClickListener,screenWidth,popupHeight,popupView, Gravity.BOTTOM,this,unitNames);
            unitPopup.show();           //显示单位下拉列表

        } else if (tag.equals("CHANGE_USERINFOR")) {
            // The cached login JSON is re-read and patched rather than rebuilt, so its other
            // fields stay as stored.
            LoginInfo.DataBean infoBean = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class); //获取当前用户信息
            LogUtil.logError("修改单位前 ： " + infoBean.toString());
            infoBean.setI_unitsid(unitId);          //单位ID
            infoBean.setS_unitsName(unitName);          //单位名称

            LogUtil.logError("修改单位后 ： " + infoBean.toString());

            prefs.putString("loginStr", JsonUtil.toJson(infoBean));
            ToastUtil.showToast(this, "信息修改成功！");
            returnUnitResult();

        }
    }

}
