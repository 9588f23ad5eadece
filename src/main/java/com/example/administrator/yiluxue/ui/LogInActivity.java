/*
 * Signs the user in by mobile or ID card number and password. On start it asks for storage
 * permissions on Android 6 and up; if a saved account and password exist, it fills the fields and
 * logs in at once when a network is present. login posts the MD5 of the password under the "login"
 * tag. onSuccess either checks the returned hash, saves the user and opens HomeActivity, or sends
 * an incomplete profile to CompleteMaterialActivity. onFailure either offers to launch another app
 * for status 101 or shows the server message. Back must be pressed twice within two seconds to
 * close every activity.
 */
package com.example.administrator.yiluxue.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.manager.ActivityManager;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.util.AlertDialogBuilder;
import com.example.administrator.yiluxue.util.AppLauncher;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.Md5Util;
import com.example.administrator.yiluxue.util.NetworkUtils;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class LogInActivity extends BaseActivity implements View.OnClickListener {
    private TextView activateBtn;
    private TextView loginBtn;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private LinearLayout forgetLayout;

    /**
     * Static, so the back-press timing survives across instances of this screen; -1 means no press
     * has been recorded yet.
     */
    private static long firstBackTime = -1L;
    private static long secondBackTime = -1L;

    private String account;//账号
    private String password;//密码
    /**
     * The password as typed, kept so it can be saved after password has been replaced by its hash.
     */
    private String rawPassword;//原生密码

    private int pendingFlag = 0;
    private TextView contactTv;

    /**
     * Package handed to AppLauncher in the status-101 dialog; it is reset on every such failure
     * and set only for the partner-platform case.
     */
    private String packageName = "";    //指定包名

    /**
     * TODO 动态申请读写权限
     */
    private void requestPermissions() {
        // Requests external storage read and write at runtime; granting does nothing further, and
        // denial opens a dialog.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        final AlertDialogBuilder dialog = new AlertDialogBuilder(LogInActivity.this);
                        dialog.setTitle("权限获取失败");
                        dialog.setMessage("没有权限该功能不能使用，是否进入应用设置中进行权限中设置!");
                        dialog.setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens this app's details page in system settings and closes the
                                // login screen behind it.
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivity(intent);
                                finish();
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.create().show();
                    }
                })
                .start();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Account and raw password saved by saveUserInfo after an earlier successful login; both
        // are trimmed and must be non-empty for auto-login.
        account = prefs.getString("userCard", "");
        account = account.trim();
        password = prefs.getString("passWord", "");
        password = password.trim();
        LogUtil.logError("initData 本地保存的账号 ： " + account);
        if (!account.equals("") && !password.equals("")) {
            phoneEdit.setText(account);//设置手机号密码
            passwordEdit.setText(password);
            // A network type of -1 is treated as offline, so only a toast is shown instead of
            // logging in.
            int type = NetworkUtils.getNetworkType(LogInActivity.this);
            if (type == -1) {
                ToastUtil.showLong(LogInActivity.this, "请连接网络！");
            } else {
                login();
            }
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void initView() {
        // Runtime permission prompts exist only from Android 6 (API 23) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
        x.view().inject(this);
        forgetLayout = (LinearLayout) findViewById(R.id.forget_layout);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        loginBtn = (TextView) findViewById(R.id.btn_login);
        activateBtn = (TextView) findViewById(R.id.btn_activate);
        contactTv = (TextView) findViewById(R.id.contact_serviceq_tv);

        contactTv.setOnClickListener(this);
        forgetLayout.setOnClickListener(this);//忘记密码
        activateBtn.setOnClickListener(this);//激活操作
        loginBtn.setOnClickListener(this);//登录操作
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        com.gyf.barlibrary.ImmersionBar.with(this).transparentStatusBar()
                .statusBarColor(R.color.titlebar_color2)
                .fitsSystemWindows(true)
                .a()
                .init();
    }


    /**
     * 功能描述:登录
     */
    private void login() {
        RequestParams params = new RequestParams("http://newapi.platform.example/api/UsersInfo/GetLoginAPP");

        Map<String, Object> jsonMap = new HashMap<>();
        // The body holds the account, the MD5 of the current password, a customer number and the
        // device type; password must still be plain text here, since login hashes it itself.
        jsonMap.put("s_idnumber", account);
        jsonMap.put("s_loginpwd", Md5Util.md5(password));
        jsonMap.put("s_customerno", "YOUR_CUSTOMER_NO");
        jsonMap.put("operateDevice", "android");
        String json = JsonUtil.mapToJson(jsonMap);

        params.setAsJsonContent(true);
        params.setBodyContent(json);
        LogUtil.logError("登录 ： " + params + "\njsonMap:" + json);
        HttpRequest httpRequest = new HttpRequest(this);
        // The "login" tag comes back as url in onSuccess and onFailure.
        httpRequest.login(HttpRequest.REQUEST_TYPE, this, "login", params);
    }

    @Override
    public void onClick(View view) {
        // Network state is read on every click, but only the login button uses it.
        int type = NetworkUtils.getNetworkType(LogInActivity.this);
        switch (view.getId()) {
            case R.id.btn_login://登录按钮
                if (type == -1) {
                    ToastUtil.showLong(LogInActivity.this, "请连接网络！");
                    break;
                } else {
                    //TODO 验证用户名，密码
                    account = phoneEdit.getText().toString().trim();
                    password = passwordEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                        // The account must pass as either a mobile number or an ID card number; if
                        // it fails both, a toast asks for a correct one.
                        if (!ValidateUtil.isMobile(account) && !ValidateUtil.isIdCard(account)) {
                            ToastUtil.showLong(LogInActivity.this, "请输入正确的手机号或者身份证号码");
                            break;
                        } else {
                            if (!ValidateUtil.isFastClick()) {
                                LogUtil.logError("点击登录 ======= 账号 ： " + account);
                                login();
                            }
                            // Every branch of the login case ends in break, so it never falls
                            // through to the activate case.
                            break;
                        }
                    } else {
                        ToastUtil.showLong(LogInActivity.this, "请输入正确的账号密码");
                        break;
                    }
                }

            case R.id.btn_activate://跳转激活按钮
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                activityNavigator.startActivity(this, registerIntent, true);
                break;
            case R.id.forget_layout://忘记密码
                Intent findPasswordIntent = new Intent(this, FindPassWord1Activity.class);
                activityNavigator.startActivity(this, findPasswordIntent, true);
                break;
            case R.id.contact_serviceq_tv:  //联系客服
                startActivity(new Intent(LogInActivity.this, QserviceActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 1000 ms shows the toast. A second press at 2500 ms (1500
        // apart) closes all activities through ActivityManager. A press at 3500 ms instead (2500
        // apart) shows the toast again and restarts the window from there.
        if (firstBackTime == -1) {
            ToastUtil.showLong(this, "再次点击退出应用");
            firstBackTime = System.currentTimeMillis();
        } else {
            secondBackTime = System.currentTimeMillis();
            if (secondBackTime - firstBackTime > 2000) {
                ToastUtil.showLong(this, "再次点击退出应用");
                firstBackTime = secondBackTime;
            } else {
                ActivityManager.getInstance().finishAll();
            }
        }
    }

    @Override
    public void onFailure(String url, Object obj) {
        LogUtil.logError("获取失败返回数据:" + obj.toString());
        if (url.equals("login")) {
            LoginInfo loginInfo = (LoginInfo) obj;
            LogUtil.logError("获取失败返回数据:" + loginInfo.toString());
            // For status 101 the dialog shows the server's error text, and its positive button
            // passes packageName and the returned download URL to AppLauncher.
            if (101 == loginInfo.getStatusCode()) {
                packageName = "";
                String platform = loginInfo.getData().getPlatform();
                final String downloadUrl = loginInfo.getData().getDownloadUrl();
                // Only a platform name containing the partner-platform text selects the fixed
                // package; otherwise packageName stays empty.
                if (!TextUtils.isEmpty(platform) && platform.contains("合作平台")) {
                    packageName = "com.example.partnerapp";
                }
                final AlertDialogBuilder dialog = new AlertDialogBuilder(LogInActivity.this);
                dialog.setTitle("温馨提示");
                dialog.setMessage("登录平台错误:" + loginInfo.getData().getErrorText());
                dialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //启动跳转
                        AppLauncher.launch(LogInActivity.this, packageName, downloadUrl);
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            } else {
                // Any other failure shows the server's info text and clears both fields.
                ToastUtil.showLong(LogInActivity.this, loginInfo.getInfo());
                phoneEdit.setText("");
                passwordEdit.setText("");
            }
        }
    }

    @Override
    public void onSuccess(String url, Object obj) {
        //TODO 登录成功
        if (url.equals("login")) {
            Intent intent = new Intent();
            // On success the object is the login data bean itself, not the LoginInfo wrapper that
            // onFailure receives.
            LoginInfo.DataBean dataBean = (LoginInfo.DataBean) obj;
            if (dataBean == null) {
                LogUtil.logError("暂无数据!");
            } else {
                LogUtil.logError("数据返回成功!" + dataBean.toString());
                LogUtil.logError("是否完善 ： " + dataBean.getI_state());
                // State 1 goes through the password check and into the app; state 2 saves the
                // login JSON and opens CompleteMaterialActivity with flag "1"; any other state
                // does nothing.
                if (dataBean.getI_state() == 1) {
                    handleLoginResult(dataBean, intent);
                } else if (dataBean.getI_state() == 2) {
                    prefs.putString("loginStr", JsonUtil.toJson(dataBean));
                    LogUtil.logError("登录未完善 json ： " + JsonUtil.toJson(dataBean));
                    intent.setClass(LogInActivity.this, CompleteMaterialActivity.class);
                    intent.putExtra("flag", "1");
                    activityNavigator.startActivity(this, intent, true);
                }
            }
        }
    }

    private void handleLoginResult(LoginInfo.DataBean dataBean, Intent intent) {
        // Order matters: the typed password is copied out before password is overwritten with its
        // trimmed MD5, which is then compared with the hash the server returned.
        rawPassword = password;
        password = Md5Util.md5(password).trim();
        if (password.equals(dataBean.getS_loginpwd())) {
            //TODO 保存用户信息
            LogUtil.logError("登陆成功 ======= 账号 ： " + account);
            ToastUtil.showLong(LogInActivity.this, "登录成功！");
            saveUserInfo(dataBean);
            intent.setClass(LogInActivity.this, HomeActivity.class);
            // A matching hash saves the user and opens HomeActivity; a mismatch only shows a
            // wrong-password toast and saves nothing.
            activityNavigator.startActivity(this, intent, false);
        } else {
            ToastUtil.showLong(LogInActivity.this, "您输入的密码有误！");
        }
    }

    private void saveUserInfo(LoginInfo.DataBean dataBean) {
        // The uid stored here is what the invoice and learning-record screens read from prefs, and
        // the saved account and raw password are what initData uses for the next auto-login.
        prefs.putString("uid", "" + dataBean.getI_id());
        prefs.putString("userName", dataBean.getS_realname());
        prefs.putString("loginStr", JsonUtil.toJson(dataBean));
        LogUtil.logError("登录返回数据保存 json ： " + JsonUtil.toJson(dataBean));
        prefs.putString("userCard", account);
        prefs.putString("passWord", rawPassword);
    }
}
