/*
 * Changes the login password. The saved login record is loaded from prefs when the screen starts.
 * On commit, the three inputs are checked in order, and only a passing set is sent, with MD5
 * hashes of the old and new passwords. A "reset_password" success writes the new hash back into
 * the saved login record, saves the new password under passWord, shows the server message and
 * closes the screen. A failure only shows the message.
 */
package com.example.administrator.yiluxue.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.Md5Util;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码
 */
public class ChangeLoginPswActivity extends BaseActivity {

    @ViewInject(R.id.include_change_psw_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_old_password)
    private EditText et_old_password;
    @ViewInject(R.id.et_password1)
    private EditText et_password1;
    @ViewInject(R.id.et_password2)
    private EditText et_password2;

    /**
     * Parsed from the "loginStr" preference. Only onSuccess changes it, after which it is written
     * back to the same key.
     */
    private LoginInfo.DataBean loginInfo;
    /**
     * Kept as a field so that onSuccess, which runs after the request returns, can store the exact
     * value that was submitted.
     */
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_login_psw;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改登录密码");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        loginInfo = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
    }

    @Event({R.id.btn_left, R.id.btn_commit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_commit:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        String oldPassword = et_old_password.getText().toString().trim();
        password = et_password1.getText().toString().trim();
        String password2 = et_password2.getText().toString().trim();
        // All fields are trimmed before these checks, so an input of only spaces counts as empty.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password) || TextUtils.isEmpty(password2)) {
            ToastUtil.showToast(this, "密码不能为空");
        } else if (!password.equals(password2)) {
            ToastUtil.showToast(this, "两次密码不同，请重新输入");
            et_password1.setText("");
            et_password2.setText("");
        } else if (!ValidateUtil.isPasswordInvalid(this, password)) {
            RequestParams params = new RequestParams("http://api.edu-platform.example/api/UsersInfo/ResetPassWord_APP");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("i_id", prefs.getString("uid", ""));
            // Neither password is sent in plain form: both go as MD5 hashes, under s_loginpwd and
            // s_oldpwd.
            map.put("s_loginpwd", Md5Util.md5(password));
            map.put("s_oldpwd", Md5Util.md5(oldPassword));
            params.setAsJsonContent(true);
            params.setBodyContent(JsonUtil.mapToJson(map));
            new HttpRequest(this).resetPassword(null, this, "reset_password", params);
        }
    }

    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        if ("reset_password".equals(tag)) {
            // The stored hash is updated so that the saved "loginStr" record matches the password
            // the server now holds.
            loginInfo.setS_loginpwd(Md5Util.md5(password));
            prefs.putString("loginStr", JsonUtil.toJson(loginInfo));
            prefs.putString("passWord", password);
            ToastUtil.showToast(this, result.toString());
            finish();
        }
    }

    @Override
    public void onFailure(String tag, Object result) {
        super.onFailure(tag, result);
        if ("reset_password".equals(tag)) {
            ToastUtil.showToast(this, result.toString());
        }
    }
}
