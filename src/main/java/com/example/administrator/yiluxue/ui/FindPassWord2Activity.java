/*
 * Runs the second step of password recovery, using the user id and SMS code passed by the first
 * step. It checks that the two password entries agree and meet the password rule, then posts an
 * MD5 hash of the new password with that id and code. initData reads the extras, onClick validates
 * and calls resetPassword, and onSuccess clears screens through activityNavigator and opens
 * LogInActivity.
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
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.Md5Util;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 找回密码--第二步
 */
public class FindPassWord2Activity extends BaseActivity implements View.OnClickListener {
    private LinearLayout includeView;
    private LinearLayout leftLayout;
    private TextView titleView;
    private EditText password1Edit;
    private EditText password2Edit;
    private Button commitButton;
    private String password;
    private String confirmPassword;
    /**
     * Stays 0 when the intent carries no "userId" extra, because readUserId only assigns it when
     * the extra exists.
     */
    private int userId;
    /**
     * Null when no "code" extra was passed, since getStringExtra has no default.
     */
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpassword2;
    }

    @Override
    protected void initData() {
        readUserId();
    }


    private void readUserId() {
        Intent intent = getIntent();
        if (intent.hasExtra("userId")) {
            userId = intent.getIntExtra("userId", -1);
        }
        code = intent.getStringExtra("code");
    }

    @Override
    protected void initView() {
        includeView = (LinearLayout) findViewById(R.id.include_findpassword2_view);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        titleView = (TextView) findViewById(R.id.tv_title);

        password1Edit = (EditText) findViewById(R.id.et_password1);
        password2Edit = (EditText) findViewById(R.id.et_password2);
        commitButton = (Button) findViewById(R.id.btn_commit);

        leftLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        titleView.setText("找回密码");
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
                // Spaces are removed from both entries before comparing, so "ab c1" and "abc1"
                // count as the same password. The space-free form is what gets hashed.
                password = password1Edit.getText().toString().replace(" ","");
                confirmPassword = password2Edit.getText().toString().replace(" ","");
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
                    ToastUtil.showToast(this, "密码不能为空");
                    break;
                } else if (!confirmPassword.equals(password)) {
                    ToastUtil.showToast(this, "两次密码不同，请重新输入");
                    password1Edit.setText("");
                    password2Edit.setText("");
                    break;
                }

                // resetPassword is reached only when ValidateUtil.isPasswordInvalid returns false.
                // Any message for a rejected password comes from that utility, which receives this
                // activity as context.
                if(!ValidateUtil.isPasswordInvalid(this,password)){
                    resetPassword();
                }


                break;
            case R.id.left_layout:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Only the MD5 digest of the password is put into the request body.
        String newPassword = Md5Util.md5(password);
        RequestParams params = new RequestParams("http://api.edu-platform.example/api/UsersInfo/ResetPassWord_APP");

        Map<String,Object> map = new HashMap<String, Object>();
        map.put("i_id",userId);
        map.put("s_loginpwd",newPassword);
        map.put("s_code",code);

        String json = JsonUtil.mapToJson(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        // 请求体含密码，不写入日志
        LogUtil.debug("找回密码-新密码输入");
        HttpRequest httpRequest = new HttpRequest(this);
        // null is passed where FindPassWord1Activity passes an HttpMethod, leaving the choice of
        // method to HttpRequest.resetPassword.
        httpRequest.resetPassword(null,this,"reset_password",params);
    }

    @Override
    public void onFailure(String type, Object object) {
        if("reset_password".equals(type)){
            ToastUtil.showToast(this,object.toString());
        }
    }

    @Override
    public void onSuccess(String type, Object object) {
        if("reset_password".equals(type)){
            ToastUtil.showToast(this, object.toString());
            // finishAll is called before LogInActivity is started, so the login screen is opened
            // after the close call and is not among the activities it targets.
            activityNavigator.finishAll();
            Intent intentLog = new Intent(this,LogInActivity.class);
            activityNavigator.startActivity(this,intentLog,false);
        }
    }
}
