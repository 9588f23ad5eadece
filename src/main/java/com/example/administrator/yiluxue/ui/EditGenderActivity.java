/*
 * Lets the user switch their gender between two buttons and saves the choice to the server.
 * initView injects the views, takes the ID number and the starting gender from the launching
 * Intent, and selects the matching button. Clicking a gender button only changes the gender field;
 * the confirm button posts it with the stored uid and the ID number. On a successful reply the
 * cached login JSON and a separate prefs entry are updated, and the chosen value goes back to the
 * caller as the "gender" extra before the screen closes.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * Desc：编辑性别页面
 */
@ContentView(R.layout.activity_edit_gender)
public class EditGenderActivity extends BaseActivity {

    @ViewInject(R.id.include_deit_gender_view)
    private LinearLayout includeView;

    @ViewInject(R.id.btn_female)
    private TextView mBtn_female;
    @ViewInject(R.id.btn_male)
    private TextView mBtn_male;

    @ViewInject(R.id.tv_title)
    private TextView mTitle;

    /**
     * Gender code sent to the server: "0" shows the male button selected and "1" the female one,
     * and any other incoming value also falls to male in initGender.
     */
    private String gender = "0";
    private String changeAction = "change_gender";

    /**
     * Passed through unchanged from the "s_idnumber" extra and posted back with the gender; it
     * stays empty when the extra is absent.
     */
    private String idNumber = "";



    @Override
    protected void initView() {
        x.view().inject(this);
        mTitle.setText("修改性别");
        if (getIntent().hasExtra("s_idnumber")){
            idNumber = getIntent().getStringExtra("s_idnumber");
        }
        // Runs after injection because it touches the button views.
        initGender();
    }

    private void initGender(){
        Intent intent = getIntent();
        if (intent != null){
            if (intent.hasExtra("gender")){
                gender = intent.getStringExtra("gender");
            }
            // Only "1" counts as female. For example, an extra of "2" or null selects male, and
            // gender keeps that value until a button is pressed.
            if ("1".equals(gender)){ //如果是女的话
                mBtn_female.setSelected(true);
                mBtn_male.setSelected(false);
            }else {
                mBtn_female.setSelected(false);
                mBtn_male.setSelected(true);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this,includeView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_gender;
    }

    /**
     * The two gender buttons act as a pair: each click selects one, clears the other and sets
     * gender, so the saved value matches what is highlighted. Nothing is sent until btn_makesure
     * is pressed.
     */
    @Event({R.id.btn_left, R.id.btn_male,R.id.btn_female,R.id.btn_makesure})
    private void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_male: //显示为男
                mBtn_female.setSelected(false);
                mBtn_male.setSelected(true);
                gender = "0";
                break;
            case R.id.btn_female: //显示为女
                mBtn_female.setSelected(true);
                mBtn_male.setSelected(false);
                gender = "1";
                break;
            case R.id.btn_makesure:
                submitGender();
                break;
        }
    }

    //提交修改的性别
    private void submitGender(){
        // The body is JSON built from a map of i_id, s_idnumber and i_gender. The
        // "CHANGE_USERINFOR" tag is what onSuccess and onFailure compare to pick their branch.
        RequestParams params = new RequestParams("http://backend.example/api/UsersInfo/ModificationUser");
        Map<String, Object> map = new HashMap<>();
        map.put("i_id", prefs.getString("uid",""));
        map.put("s_idnumber",idNumber);
        map.put("i_gender", gender);
        params.setAsJsonContent(true);
        String json = JsonUtil.mapToJson(map);
        params.setBodyContent(json);
        LogUtil.logError("****修改性别 提交信息params ="+params +" , jsonMap : "+json);
        new HttpRequest(this).modifyUserInfo(HttpMethod.POST,this,"CHANGE_USERINFOR", params);
    }

    //返回带参数回去
    private void returnGender(){
        Intent intent = new Intent();
        intent.putExtra("gender",gender);
        setResult(RESULT_CANCELED,intent);
        finish();
    }

    @Override
    public void onFailure(String action, Object result) {
        super.onFailure(action, result);
        if (action.equals("CHANGE_USERINFOR")){
            ToastUtil.showToast(this,"修改失败");
        }
    }

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);
        if (action.equals("CHANGE_USERINFOR")){
            LoginInfo.DataBean loginInfo = JsonUtil.fromJson(prefs.getString("loginStr", ""),LoginInfo.DataBean.class);
            LogUtil.logError("修改性别前 ： "+loginInfo.toString());
            // gender must hold a numeric string here: the selected "0" or "1" becomes the integer
            // stored in the cached login entry, which is then written back as JSON.
            loginInfo.setI_gender(Integer.parseInt(gender));
            LogUtil.logError("修改性别后 ： "+loginInfo.toString());
            prefs.putString("loginStr",JsonUtil.toJson(loginInfo));
            ToastUtil.showToast(this,"信息修改成功！");

            //同时更新本地数据
            prefs.putString(" sexe",gender);

            // Runs last so both cached values are updated before the screen finishes.
            returnGender();
        }
    }
}
