/*
 * Runs the first step of password recovery. The user requests an SMS code for a phone number, then
 * submits that code with an ID card number so the server can identify the account. onClick
 * validates input and either posts a send-code request or calls validateUser. Both requests use
 * this activity as callback, and onSuccess and onFailure tell them apart by the tags "send_code"
 * and "forget_password". On success the server's user id and the entered code move on to
 * FindPassWord2Activity.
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
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.ForgetPasswordInfo;
import com.example.administrator.yiluxue.util.CountDownTimer;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 找回密码——第一步
 */
public class FindPassWord1Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout includeView;
    private TextView titleView;
    private EditText cardEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button commitButton;
    private Button sendCodeButton;
    private LinearLayout leftLayout;
    /**
     * Set only when the send-code button passes validation, then read again by validateUser. The
     * verification request therefore carries the number from the last successful send attempt, not
     * the current text of the phone field.
     */
    private String phoneNumber;


    private String idCardNumber;
    /**
     * Kept in a field because it is sent in validateUser and later forwarded to the second step as
     * the "code" extra.
     */
    private String verifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpassword;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        includeView = (LinearLayout) findViewById(R.id.include_fndpassword_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        cardEdit = (EditText) findViewById(R.id.et_card);
        codeEdit= (EditText) findViewById(R.id.et_code);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        commitButton = (Button) findViewById(R.id.btn_commit);
        sendCodeButton = (Button) findViewById(R.id.btn_sendCode);

        titleView.setText("找回密码");

        leftLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Checks run in a fixed order, code first and ID card second, and stop at the
                // first failure with a toast. The break leaves the switch without sending
                // anything.
                verifyCode = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.showToast(FindPassWord1Activity.this,"验证码不能为空");
                    break;
                }
                // All spaces are removed, not only those at the ends, so a number typed in
                // space-separated groups is checked and sent as one unbroken string.
                idCardNumber = cardEdit.getText().toString().replace(" ","");
                if (TextUtils.isEmpty(idCardNumber)||!ValidateUtil.isIdCard(idCardNumber)) {
                    ToastUtil.showToast(FindPassWord1Activity.this,"请输入正确的身份证号");
                    break;
                }
                // Stored before the server answers, so the saved card number is kept even when
                // verification fails.
                prefs.putString("userCard", idCardNumber);
                validateUser();

                break;
            case R.id.btn_sendCode:
                phoneNumber = phoneEdit.getText().toString().trim();
                // A blank or malformed number shows a toast and no request is made. The saved
                // phone preference is only overwritten by a number that passed
                // ValidateUtil.isMobile.
                if (TextUtils.isEmpty(phoneNumber) || !ValidateUtil.isMobile(phoneNumber)) {
                    ToastUtil.showToast(FindPassWord1Activity.this,"请输入正确的手机号");
                    break;
                }
                prefs.putString("phone", phoneNumber);

                RequestParams params = new RequestParams("http://api.edu-platform.example/api/SendMobile/SendMobileCode");
                Map<String,String> map = new HashMap<String, String>();
                map.put("mobile",phoneNumber);
                map.put("s_type", "validatemobile");
                map.put("SignName","");

                // The map is serialised by JsonUtil.mapToJson and sent as a JSON body rather than
                // as form fields.
                params.setAsJsonContent(true);
                params.setBodyContent(JsonUtil.mapToJson(map));
                LogUtil.debug("****发送验证码params = " + params +",json : "+ JsonUtil.mapToJson(map));
                HttpRequest httpRequest = new HttpRequest(this);
                httpRequest.sendMobileCode(HttpRequest.REQUEST_TYPE,this,"send_code",params);

                break;
            case R.id.left_layout:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * 验证找回密码的用户
     */
    private void validateUser(){
        RequestParams params = new RequestParams("http://api.edu-platform.example/api/UsersInfo/ValidateUser");

        Map<String,String> map = new HashMap<String, String>();
        map.put("mobile",phoneNumber);
        map.put("idnumber",idCardNumber);
        map.put("s_code",verifyCode);

        String json = JsonUtil.mapToJson(map);

        params.setBodyContent(json);
        params.setAsJsonContent(true);

        LogUtil.debug("找回密码-确认提交：" + params +"\njsonMap:"+json);
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.validateUser(HttpMethod.POST,this,"forget_password",params);
    }

    @Override
    public void onFailure(String type, Object object) {
        // A send-code failure payload is shown through toString. A verification failure payload is
        // cast to ForgetPasswordInfo and its s_errText shown, so the HTTP layer must deliver that
        // entity type on a "forget_password" failure or the cast throws ClassCastException.
        if(type.equals("send_code")){
            ToastUtil.showToast(FindPassWord1Activity.this,object.toString());
        }else if(type.equals("forget_password")){
            ForgetPasswordInfo pwInfo = (ForgetPasswordInfo) object;
            String error = pwInfo.getData().getS_errText();
            ToastUtil.showToast(this, error);
        }
    }


    @Override
    public void onSuccess(String type, Object object) {
        if(type.equals("send_code")){ // 发送验证码
            ToastUtil.showToast(this,"发送成功");
            // A new timer is created on the send button for each successful send.
            CountDownTimer downTimer = new CountDownTimer(sendCodeButton);
            downTimer.start();
        } else if (type.equals("forget_password")) {    // 忘记密码验证
            // The id in the response's data block identifies the account whose password step two
            // resets. It travels with the code the user typed, which the reset request sends
            // again.
            ForgetPasswordInfo passwordInfo = (ForgetPasswordInfo) object;
            int userId = passwordInfo.getData().getI_id();
            Intent intent = new Intent();
            intent.setClass(FindPassWord1Activity.this, FindPassWord2Activity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("code", verifyCode);
            activityNavigator.startActivity(this, intent, true);
        }
    }

}
