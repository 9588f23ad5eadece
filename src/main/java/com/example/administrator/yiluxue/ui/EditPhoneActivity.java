/*
 * Changes the user's mobile number in two steps: requesting an SMS code, then submitting the
 * number with that code. The send-code button first posts the number to a bound-number check. A
 * success reply there means the number is already taken, while a failure reply is treated as free
 * and triggers the code request from inside onFailure. The confirm button validates the number and
 * code and posts both with the stored uid. On success the cached login JSON gets the new number,
 * and it goes back as the "phoneNumber" extra.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;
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
 * Desc：编辑手机号界面
 */
@ContentView(R.layout.activity_edit_phone_actvity)
public class EditPhoneActivity extends BaseActivity {

    @ViewInject(R.id.include_edit_phone_activity_view)
    private LinearLayout includeView;
    @ViewInject(R.id.et_phoneNumber)
    private EditText mEt_phone;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.btn_sendCode)
    private Button mBtn_sendCode;
    @ViewInject(R.id.et_code)
    private EditText mEt_code;

    /**
     * Written by checkPhoneBound (untrimmed) and by the confirm button (trimmed). onSuccess copies
     * it into the cached login data, so it holds the number last confirmed.
     */
    private String phone;
    /**
     * Tag matched in onSuccess and onFailure to tell the bound check apart from the other
     * requests.
     */
    private final String judgeAction ="judge_phone";
    private final String changeAction ="change_phone";


    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改手机号");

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
        return R.layout.activity_edit_phone_actvity;
    }

    @Event({R.id.btn_left,R.id.btn_makesure,R.id.btn_sendCode})
    private void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_left:
                finish();
                break;

            case R.id.btn_makesure:
            {
                String code = mEt_code.getText().toString().trim();   //获取的验证码
                phone = mEt_phone.getText().toString().trim();
                // Both checks run before any request, so an empty or malformed number or a blank
                // code never reaches the server.
                if (TextUtils.isEmpty(phone) || !ValidateUtil.isMobile(phone)) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(this, "验证码不能为空");
                    return;
                }
                //验证码随修改提交，由服务器核对
                submitPhoneChange();
            }
            break;

            //发送验证码，先判断手机号是否被人绑定了
            case R.id.btn_sendCode:
                //判断手机号是否已经被绑定
                checkPhoneBound();
                break;
        }
    }


    //判断手机号是否已经被绑定
    private void checkPhoneBound(){
        // No format check is done here; the number is validated only after the check request
        // fails, in onFailure.
        phone = mEt_phone.getText().toString(); //获取输入框内容
        RequestParams params = new RequestParams("http://backend.example/api/UsersInfo/checkMobile"); //得到请求
        String json = JsonUtil.wrapJson("s_mobile",phone);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        LogUtil.logError("修改手机号 判断手机号是否被人绑定 params : "+params +" "+ json);
        new HttpRequest(this).checkMobile(HttpMethod.POST,this,judgeAction,params);
    }

    //提交修改手机号
    private void submitPhoneChange(){
        String phoneNumber = mEt_phone.getText().toString();

        RequestParams params = new RequestParams("http://backend.example/api/UsersInfo/ModificationUser");
        Map<String, Object> map = new HashMap<>();
        map.put("i_id", prefs.getString("uid",""));
        map.put("s_mobile",phoneNumber);
        map.put("s_code", mEt_code.getText().toString().trim());
        params.setAsJsonContent(true);
        String json = JsonUtil.mapToJson(map);
        params.setBodyContent(json);
        LogUtil.logError("****修改手机号 提交信息params ="+params +" , jsonMap : "+json);
        new HttpRequest(this).modifyUserInfo(HttpMethod.POST,this,"CHANGE_USERINFOR", params);
    }


    @Override
    public void onFailure(String action, Object result) {
        super.onFailure(action, result);
        // A failed bound check means the number is free, so the code request is sent from here.
        // The number is re-read into a local and trimmed, and a malformed one stops with a toast
        // before anything is stored or sent.
        if (action.equals(judgeAction)){
            String phone = mEt_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || !ValidateUtil.isMobile(phone)) {
                ToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }else {
                // Saved under "phone" in prefs as soon as it passes validation, before the code is
                // actually sent.
                prefs.putString("phone",phone);
            }

            RequestParams params = new RequestParams("http://backend.example/api/SendMobile/SendMobileCode");

            Map<String, Object> map = new HashMap<>();
            map.put("mobile", phone);
            // The code is requested with s_type "reg" and an empty SignName; its reply comes back
            // under the "send_code" tag.
            map.put("s_type", "reg");
            map .put("SignName","");

            params.setAsJsonContent(true);
            params.setBodyContent(JsonUtil.mapToJson(map));
            LogUtil.logError("****发送验证码params = "+params +",json : "+ JsonUtil.mapToJson(map));

            new HttpRequest(this).sendMobileCode(HttpRequest.REQUEST_TYPE, this, "send_code", params);
        }else {
            // Every other failure, including send_code and CHANGE_USERINFOR, shows the raw result
            // text.
            ToastUtil.showToast(this, result.toString());
        }
    }

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);
        if (action.equals(judgeAction)){
            // Success on the bound check means the number is already in use, so no code is sent.
            ToastUtil.showToast(this,"手机号已经被绑定");
        }else if (action.equals("send_code")){
            ToastUtil.showToast(this, "发送成功");
        }else if(action.equals("CHANGE_USERINFOR")){
            LoginInfo.DataBean loginInfo = JsonUtil.fromJson(prefs.getString("loginStr", ""),LoginInfo.DataBean.class);
            LogUtil.logError("修改手机号前 ： "+loginInfo.toString());
            loginInfo.setS_mobile(phone);
            LogUtil.logError("修改手机号后 ： "+loginInfo.toString());
            prefs.putString("loginStr",JsonUtil.toJson(loginInfo));
            ToastUtil.showToast(this,"信息修改成功！");

            returnPhone();
        }
    }

    //返回修改后的手机号
    private void returnPhone(){
        // The returned extra is re-read from the edit text, untrimmed, not taken from phone.
        String phoneNumber = mEt_phone.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("phoneNumber",phoneNumber);
        setResult(RESULT_CANCELED,intent);
        finish();
    }
}
