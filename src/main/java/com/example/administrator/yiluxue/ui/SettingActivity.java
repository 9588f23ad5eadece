/*
 * Settings screen that shows the logged-in user's profile, lets each field be edited in a child
 * activity, and handles avatar upload, cache clearing, update download and logout. The profile is
 * read from the login JSON in prefs into string fields, masked, and written to the text views;
 * edit results come back through onActivityResult and only change the views. Background threads
 * for avatar loading and cache clearing never touch views. They post to AvatarHandler, which
 * updates the UI on the main thread. The version request started in initView fills the version
 * fields in onSuccess, and the update click reads them to decide whether to bind UpdateApkService,
 * which then reports progress to onDownloadProgress.
 */
package com.example.administrator.yiluxue.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.HttpCallback;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.ui.entity.VersionUpdateInfo;
import com.example.administrator.yiluxue.util.AlertDialogBuilder;
import com.example.administrator.yiluxue.util.AppLauncher;
import com.example.administrator.yiluxue.util.BitmapUtil;
import com.example.administrator.yiluxue.util.CacheCleaner;
import com.example.administrator.yiluxue.util.FileSizeUtil;
import com.example.administrator.yiluxue.util.ImagePicker;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.NetworkUtils;
import com.example.administrator.yiluxue.util.PropertiesStore;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.StorageUtil;
import com.example.administrator.yiluxue.util.StorageUtils;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 系统设置页面
 */

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements HttpCallback, ImagePicker.ImagePickCallback {

    private String canonicalName = getClass().getCanonicalName();


    /**
     * 手机号
     */
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    /**
     * 专业
     */
    @ViewInject(R.id.tv_studentid)
    private TextView tv_studentId;

    /**
     * 姓名
     */
    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    /**
     * 性别
     */
    @ViewInject(R.id.tv_gender)
    private TextView tv_gender;

    /**
     * 身份证号
     */
    @ViewInject(R.id.tv_id)
    private TextView tv_id;

    /**
     * 地址
     */
    @ViewInject(R.id.tv_address)
    private TextView tv_address;

    /**
     * 单位
     */
    @ViewInject(R.id.tv_unity)
    private TextView tv_unity;


    /**
     * 头像
     */
    @ViewInject(R.id.img_pic)
    private ImageView mAvatar;

    /**
     * Anchor view passed to the photo popup shown by the edit-avatar button.
     */
    @ViewInject(R.id.view)
    private View mView;


    /**
     * 缓存大小
     */
    @ViewInject(R.id.tv_cache)
    private TextView tv_cache;

    /**
     * 退出
     */
    @ViewInject(R.id.tv_logout)
    private LinearLayout tv_logout;

    /**
     * Header container handed to StatusBarUtil so the status bar is set up around it.
     */
    @ViewInject(R.id.include_setting_view)
    private LinearLayout includeView;

    /**
     * Title
     */
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * 消息码与请求码
     */
    private final int CLEAN_SUCCESS_WHAT = 1001;
    /**
     * Message codes for the cache-clear outcome, checked in AvatarHandler; they must stay
     * different from the avatar messages 0 and 1 that share the same handler.
     */
    private final int CLEAN_FAILED_WHAT = 1002;

    /**
     * Request codes for the profile editors; onActivityResult switches on them together with the
     * ImagePicker codes, so any new code must differ from those as well.
     */
    private final int REQUEST_STUDENT_ID = 10010;
    private final int REQUEST_PHONE = 10011;
    private final int REQUEST_NAME = 10012;
    private final int REQUEST_CARD = 10013;
    private final int REQUEST_UNIT = 10014;
    private final int REQUEST_ADDRESS = 10015;
    private final int REQUEST_GENDER = 10016;

    /**
     * Written by the loadHeadPic worker thread and by onAvatarBitmapLoaded, then read on the main
     * thread by AvatarHandler after the matching message arrives.
     */
    private Bitmap avatarBitmap;
    private File avatarFile;

    /**
     * Profile values copied from loginData in initData; the masked copies are kept so an editor
     * that returns nothing can restore the previous display.
     */
    private String idNumber, mobile, realName, genderCode, provinceName, cityName, areaName, unitName, maskedPhone, maskedIdNumber, headPicUrl;

    /**
     * Created in initView; the avatar and cache-clear worker threads post to it, so it must exist
     * before either of them runs.
     */
    private AvatarHandler handler;


    /**
     * Exactly one of these two is made visible in onSuccess, depending on whether a newer version
     * exists.
     */
    @ViewInject(R.id.update_version_tv)
    private TextView updateTv;
    @ViewInject(R.id.update_version_tv2)
    private TextView updateTv2;

    /**
     * 隐私协议
     */
    @ViewInject(R.id.setting_protocol_view)
    private TextView protocol_Tv;

    /**
     * serviceIntent stays null until startUpdate binds, and onDestroy uses that to tell whether a
     * binding was ever made.
     */
    private Intent serviceIntent = null;
    private ServiceConnection serviceConnection = null;
    private UpdateApkService updateService = null;

    /**
     * -1 and the empty URL mean the version response has not arrived yet, and the update click
     * checks for these values.
     */
    private String downloadUrl = "";
    private String majorName = "";
    private int latestVersionCode = -1;
    private int currentVersionCode = -1;
    private boolean updateConfirmed = false; //更新确认
    private AlertDialogBuilder updateDialog;

    /**
     * Parsed login data; loadHeadPic falls back to its head picture path.
     */
    private LoginInfo.DataBean loginData = null;

    /**
     * 系统版本是否不低于指定 API 级别
     */
    public static boolean isAndroidAtLeast(int sdkVersion) {
        // Compares the running API level with the given one, inclusive: a device on level 8 passes
        // a check for 8.
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // Views must be injected before any @ViewInject field is used below; this also wires the
        // @Event click handler.
        x.view().inject(this);

        // Prepares the connection early so an update click can bind straight away.
        initServiceConnection();

        // Asynchronous; the answer arrives in onSuccess with the flag version_flag.
        checkVersion();

        tv_title.setText(getString(R.string.setting));

        handler = new AvatarHandler(this);

        // Sets the paint flags to underline only, so the privacy link is drawn underlined.
        protocol_Tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 刷新缓存大小
        refreshCacheSize();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        // The whole profile comes from the JSON saved under loginStr, and the getters below are
        // called directly, so loginData must be non-null here.
        String loginStr = prefs.getString("loginStr", "");
        loginData = JsonUtil.fromJson(loginStr, LoginInfo.DataBean.class);
        idNumber = loginData.getS_idnumber();
        mobile = orPlaceholder(loginData.getS_mobile()); // 手机号
        realName = orPlaceholder(loginData.getS_realname()); // 姓名
        // Stored as text so it can be compared with "1" and passed to the gender editor; 1 is
        // shown as female and every other value as male.
        genderCode = String.valueOf(loginData.getI_gender()); // 性别：1 为女
        provinceName = loginData.getS_provinceName(); // 省名儿
        cityName = loginData.getS_cityName(); // 城市名儿
        areaName = loginData.getS_areaName(); // 区名儿
        unitName = orPlaceholder(loginData.getS_unitsName()); // 单位名儿
        majorName = orPlaceholder(loginData.getS_majorName());// 专业名儿
        // Fills the views first, then starts the avatar download, which completes later through
        // the handler.
        refreshInfoViews();
        loadHeadPic();
    }

    /**
     * 刷新页面上的个人信息
     */
    private void refreshInfoViews() {
        tv_name.setText("姓    名：" + realName);

        if (idNumber != null && !idNumber.equals("")) {
            // Keeps the first two and last four characters, for example "123456789012345678"
            // becomes "12************5678"; the id must be at least four characters long.
            maskedIdNumber = idNumber.substring(0, 2) + "************" + idNumber.substring(idNumber.length() - 4);
            tv_id.setText("身份证：" + maskedIdNumber);
        } else {
            tv_id.setText("身份证：暂无信息");
        }

        // Any value other than "1", including "0" or a missing gender, displays as male.
        if (genderCode.equals("1")) {
            tv_gender.setText("性    别：女");
        } else {
            tv_gender.setText("性    别：男");
        }

        // Null parts become empty strings so the concatenation below does not print the word
        // "null".
        if (provinceName == null) {
            provinceName = "";
        }
        if (cityName == null) {
            cityName = "";
        }
        if (areaName == null) {
            areaName = "";
        }
        tv_address.setText("所在地：" + provinceName + cityName + areaName);
        tv_unity.setText("单    位：" + unitName);
        // 手机号如果有就显示，无就显示暂无信息。
        if ("暂无信息".equals(mobile)) {
            maskedPhone = "暂无信息";
        } else if (ValidateUtil.isMobile(mobile)) {
            maskedPhone = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        }
        tv_phone.setText("手机号：" + maskedPhone);
        tv_studentId.setText("专    业：" + majorName);
    }

    /**
     * str 去空判断方法
     */
    public String orPlaceholder(String str) {
        // A null or empty value becomes the placeholder text, which refreshInfoViews later
        // compares against to recognise a missing phone number.
        if (str != null && !"".equals(str) && !str.isEmpty()) {
            return str;
        } else {
            return "暂无信息";
        }
    }

    /**
     * 加载头像
     */
    private void loadHeadPic() {
        // A path saved after a successful upload in onSuccess takes priority over the one in the
        // login data, so a changed avatar survives a restart of this screen.
        headPicUrl = prefs.getString("headpic", "");
        if (headPicUrl == null || headPicUrl.equals("")) {
            headPicUrl = loginData.getS_headpic();
        }
        LogUtil.logError("设置界面 头像 ： " + headPicUrl);
        // The stored value is a relative path and is prefixed with the media host before
        // downloading.
        headPicUrl = "https://media-bucket.example/" + headPicUrl;
        // The download runs off the main thread. Message 0 then makes the handler draw the result,
        // and a null bitmap is replaced by the app icon there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                avatarBitmap = BitmapUtil.loadBitmapFromUrl(headPicUrl);
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    // 检测 app 新版本
    private void checkVersion() {
        // The body carries only the customer number as JSON, and the reply is routed to onSuccess
        // under version_flag.
        String url = "http://newapi.example/api/APPVersions/GetListByWhere";
        RequestParams params = new RequestParams(url);
        String paramsJson = JsonUtil.wrapJson("CustomerNo", "YOUR_CUSTOMER_NO");
        params.setAsJsonContent(true);
        params.setBodyContent(paramsJson);
        LogUtil.logError("版本更新  url : " + params + "\n paramsJson:" + paramsJson);
        new HttpRequest(this).checkVersion(null, this, "version_flag", params);
    }

    /**
     * 获取控件并监听
     */
    @Event({R.id.tv_help, R.id.tv_feedback, R.id.tv_questionnaire, R.id.tv_logout, R.id.tv_cleancache,
            R.id.tv_aboutus, R.id.tv_change_psw, R.id.btn_editPic, R.id.btn_edit_name, R.id.btn_edit_unity, R.id.btn_add_studentId,
            R.id.btn_edit_phone, R.id.btn_edit_card, R.id.btn_edit_address, R.id.setting_update_layout, R.id.btn_left, R.id.tv_cooperation,
            R.id.btn_edit_gender, R.id.setting_protocol_view})
    private void onClick(View view) {
        // Simple links open activities through activityNavigator. Profile editors use
        // startActivityForResult so their results reach onActivityResult, and destructive actions
        // ask for confirmation first.
        switch (view.getId()) {

            //帮助
            case R.id.tv_help:
                Intent intent = new Intent(this, Help2Activity.class);
                activityNavigator.startActivity(this, intent, true);
                break;

            //问卷调查
            case R.id.tv_questionnaire:
                ToastUtil.showToast(this, "请期待");
                break;

            //意见反馈
            case R.id.tv_feedback:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                activityNavigator.startActivity(this, feedbackIntent, true);
                break;

            //退出
            case R.id.tv_logout:
                final AlertDialogBuilder dialog = new AlertDialogBuilder(SettingActivity.this);
                dialog.setTitle("温馨提示");
                dialog.setMessage("退出登录，下载的视频和记录也会被删除，您确定退出吗?");
                dialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logout runs before dismiss; logout finishes all activities and opens the
                        // login screen.
                        logout();
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
                break;

            // 清除缓存
            case R.id.tv_cleancache:
                final AlertDialogBuilder clearCacheDialog = new AlertDialogBuilder(SettingActivity.this);
                clearCacheDialog.setTitle("温馨提示");
                clearCacheDialog.setMessage("是否清空缓存?");
                clearCacheDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // clearCache only starts a worker thread, so the label reads 0KB right
                        // away, whatever the worker later reports through the handler.
                        clearCache();
                        tv_cache.setText("0KB");
                        clearCacheDialog.dismiss();
                    }
                });
                clearCacheDialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                clearCacheDialog.create().show();
                break;

            //关于我们
            case R.id.tv_aboutus:
                Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
                // The same activity is opened with type "2" for the cooperation entry below.
                aboutUsIntent.putExtra("type", "1");
                activityNavigator.startActivity(this, aboutUsIntent, true);
                break;

            // 修改登录密码
            case R.id.tv_change_psw:
                Intent changePswIntent = new Intent(this, ChangeLoginPswActivity.class);
                activityNavigator.startActivity(this, changePswIntent, true);
                break;

            case R.id.btn_editPic:
                // The popup lets the user pick camera or album; the picker's results come back
                // through onActivityResult and end in onAvatarBitmapLoaded.
                ToastUtil.showPhotoPopup(mView, this, null, this, null);
                break;

            // 修改姓名
            case R.id.btn_edit_name:
                Intent editNameIntent = new Intent(this, EditNameActivity.class);
                // Every profile editor is started for a result with its own request code and opens
                // with a fade animation.
                startActivityForResult(editNameIntent, REQUEST_NAME);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            // 修改单位
            case R.id.btn_edit_unity:
                Intent editUnitIntent = new Intent(this, EditUnityActivity.class);
                startActivityForResult(editUnitIntent, REQUEST_UNIT);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            // 添加学号  改为专业
            case R.id.btn_add_studentId:
                // The request code is named for a student id, but the returned value is shown in
                // the major field.
                Intent editMajorIntent = new Intent(this, EditStudentIdActivity.class);
                startActivityForResult(editMajorIntent, REQUEST_STUDENT_ID);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            // 修改电话号码
            case R.id.btn_edit_phone:
                Intent editPhoneIntent = new Intent(this, EditPhoneActivity.class);
                startActivityForResult(editPhoneIntent, REQUEST_PHONE);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            //修改身份证号
            case R.id.btn_edit_card:
                Intent editCardIntent = new Intent(this, EditCardActivity.class);
                startActivityForResult(editCardIntent, REQUEST_CARD);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            //修改地址
            case R.id.btn_edit_address:
                Intent editAddressIntent = new Intent(this, EditAddressActivity.class);
                startActivityForResult(editAddressIntent, REQUEST_ADDRESS);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            //合作
            case R.id.tv_cooperation:
                Intent cooperationIntent = new Intent(this, AboutUsActivity.class);
                cooperationIntent.putExtra("type", "2");
                activityNavigator.startActivity(this, cooperationIntent, true);
                break;

            case R.id.btn_edit_gender:
                Intent editGenderIntent = new Intent(this, EditGenderActivity.class);
                // The gender editor receives the id number and the current code; the code it
                // returns updates genderCode in onActivityResult.
                editGenderIntent.putExtra("s_idnumber", idNumber);
                editGenderIntent.putExtra("gender", genderCode);
                startActivityForResult(editGenderIntent, REQUEST_GENDER);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.btn_left:
                finish();
                break;


            //检测更新
            case R.id.setting_update_layout:
                // Before the version response arrives both codes are -1, so -1 >= -1 holds and the
                // screen reports that the app is up to date instead of offering a download.
                if (currentVersionCode >= latestVersionCode) {
                    ToastUtil.showToast(this, "当前版本为最新版本");
                } else if (latestVersionCode != -1 && currentVersionCode != -1 && !"".equals(downloadUrl)) {
                    int netType = NetworkUtils.getNetworkType(this);
                    updateDialog = new AlertDialogBuilder(this);
                    updateDialog.setTitle("发 现 更 新");
                    // A network type of -1 is treated as offline, so the dialog only explains that
                    // a connection is needed.
                    if (netType != -1) {
                        updateDialog.setMessage("检测到有最新版本！是否更新？");
                        updateDialog.setNegativeText("暂不更新");
                        updateDialog.setPositiveText("更新");
                        updateDialog.setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Marks that the user agreed, which is what enables the percentage
                                // text in onDownloadProgress.
                                updateConfirmed = true;
                                startUpdate(downloadUrl);
                            }
                        });
                    } else {
                        updateDialog.setMessage("当前为无网络状态，如需更新，请连接网络继续操作。");
                        updateDialog.setPositiveText("好的");
                        updateDialog.setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateDialog.dismiss();
                            }
                        });
                    }
                    updateDialog.create().show();
                    // Applied after the dialog is shown, so back-press and outside taps cannot
                    // close it in the middle of a download.
                    updateDialog.setCancelable(false);
                }
                break;

            //隐私政策
            case R.id.setting_protocol_view:
                startActivity(new Intent(this, PrivacyProtocolActivity.class));
                break;

        }
    }

    /**
     * 开启APK下载过程
     */

    private void startUpdate(String url) {
        // onDownloadProgress sets the connection to null after it unbinds, so a second update
        // attempt must rebuild it before binding.
        if (serviceConnection == null) {
            initServiceConnection();
        }
        serviceIntent = new Intent(this, UpdateApkService.class);//绑定下载服务
        serviceIntent.putExtra("url", url);
        // BIND_AUTO_CREATE creates the service if it is not running; the download URL travels in
        // the intent extra "url".
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The progress bar appears right away and is then driven by onDownloadProgress.
        updateDialog.setProgressVisible(true);
    }


    /**
     * 初始化服务连接
     */
    private void initServiceConnection() {
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                //绑定成功后取得 Service 并注册进度回调
                if (service instanceof UpdateApkService.UpdateBinder) {
                    updateService = ((UpdateApkService.UpdateBinder) service).getService(SettingActivity.this);
                    updateService.setUpdateCallback(SettingActivity.this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when startUpdate bound the service and the connection was not already
        // released in onDownloadProgress, which avoids unbinding twice.
        if (serviceIntent != null && serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }


    /**
     * 清除数据
     */
    private void logout() {
        /** 删除数据库数据 和 下载的视频 */
        try {
            // Local video files are deleted by videoId before the rows are removed, because once
            // the TaskList rows are gone the ids are lost.
            DbManager db = x.getDb(((MyApplication) getApplication()).getDbConfig());
            List<TaskList> taskLists = db.findAll(TaskList.class);
            if (taskLists != null) {
                for (int i = 0; i < taskLists.size(); i++) {
                    StorageUtil.deleteLocalFile(taskLists.get(i).videoId);
                }
            }
            db.delete(TaskList.class);
            db.delete(MediarList.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The saved card number and password are blanked before the whole preference store is
        // cleared.
        prefs.putString("userCard", "");
        prefs.putString("passWord", "");
        prefs.clear();
        // All open activities are finished first, so the login screen becomes the only screen
        // left.
        activityNavigator.finishAll();
        Intent loginIntent = new Intent(this, LogInActivity.class);
        activityNavigator.startActivity(this, loginIntent, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result may come back without an intent, so only that request is let through
        // with null data; every other case below reads data directly.
        if (data == null && requestCode != ImagePicker.REQUEST_CAMERA) {
            return;
        }
        boolean infoChanged = false; // 信息是否更改
        String phoneNumber = "";

        switch (requestCode) {
            //  修改学生id
            case REQUEST_STUDENT_ID:
                // An empty result restores the previous text; only a non-empty value replaces it.
                String studentId = data.getStringExtra("studentId");
                if (studentId == null || studentId.equals("")) {
                    tv_studentId.setText("专    业：" + majorName);
                } else {
                    tv_studentId.setText("专    业：" + studentId);
                }
                break;
            //  修改手机号
            case REQUEST_PHONE:
                phoneNumber = data.getStringExtra("phoneNumber");
                LogUtil.logError("*****phoneNumber = " + phoneNumber);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    tv_phone.setText("手机号：" + phoneNumber);
                } else {
                    tv_phone.setText("手机号：" + maskedPhone);
                }
                break;
            //  修改名字
            case REQUEST_NAME:
                String name = data.getStringExtra("name");
                LogUtil.logError(name);
                if (name != null && !name.equals("")) {
                    infoChanged = true;
                    tv_name.setText("姓    名：" + name);
                } else {
                    tv_name.setText("姓    名：" + realName);
                }
                break;
            //  修改身份证号
            case REQUEST_CARD:
                String scard = data.getStringExtra("card");
                if (scard != null && !scard.equals("")) {
                    // Masking reads characters 14 to 18, so the returned card must have at least
                    // 18 characters; "123456789012345678" shows as "12************5678".
                    String comparedCard = scard.substring(0, 2) + "************" + scard.substring(14, 18);
                    tv_id.setText("身份证：" + comparedCard);
                } else {
                    tv_id.setText("身份证：" + maskedIdNumber);
                }

                break;
            //  修改单位
            case REQUEST_UNIT:
                String sunit = data.getStringExtra("unit");
                if (sunit != null && !sunit.equals("")) {
                    infoChanged = true;
                    tv_unity.setText("单    位：" + sunit);
                } else {
                    tv_unity.setText("单    位：" + unitName);
                }
                break;
            //  所在地
            case REQUEST_ADDRESS:
                String saddress = data.getStringExtra("address");
                if (TextUtils.isEmpty(saddress)) {
                    tv_address.setText("所在地：" + provinceName + cityName + areaName);
                } else {
                    tv_address.setText("所在地：" + saddress);
                }
                break;
            // 性别
            case REQUEST_GENDER:
                // The local copy starts from the stored code, and the field is updated as well, so
                // the next gender edit sends the new value.
                String genderCode = this.genderCode;
                if (data.hasExtra("gender")) {
                    genderCode = data.getStringExtra("gender");
                    this.genderCode = genderCode;
                }
                if (genderCode.equals("1")) {
                    tv_gender.setText("性    别：女");
                } else {
                    tv_gender.setText("性    别：男");
                }
                break;
            // 头像选择结果
            case ImagePicker.REQUEST_CAMERA:
            case ImagePicker.REQUEST_ALBUM:
            case ImagePicker.REQUEST_CROP:
                // ImagePicker handles the camera, album and crop steps; infoChanged is set for
                // these codes whatever resultCode is.
                ImagePicker.getInstance().handleActivityResult(this, null, requestCode, resultCode, data);
                infoChanged = true;
                break;
        }
        // The change is reported to the caller through the isChange extra, while the result code
        // stays RESULT_CANCELED.
        if (infoChanged) {
            Intent intent = new Intent();
            intent.putExtra("isChange", infoChanged);
            setResult(RESULT_CANCELED, intent);
        }
    }

    @Override
    public void onAvatarBitmapLoaded(Bitmap avatarBitmap) {
        this.avatarBitmap = avatarBitmap;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onAvatarFileSelected(File avatarFile) {
        this.avatarFile = avatarFile;
    }

    /**
     * 刷新应用的缓存大小
     */
    private void refreshCacheSize() {
        // Adds up app files, cache, databases and the external caches; a total of 0 keeps "0KB"
        // instead of calling formatSize.
        String cacheSize = "0KB";
        File filesDir = getFilesDir();
        File cacheDir = getCacheDir();
        // The databases folder is built from the package name rather than obtained from a Context
        // method.
        File databasePath = new File("/data/data/" + getPackageName() + "/databases");
        long size = 0;
        size += FileSizeUtil.getDirSize(filesDir);
        size += FileSizeUtil.getDirSize(cacheDir);
        size += FileSizeUtil.getDirSize(databasePath);

        // FROYO is API level 8, so on any newer device the external cache directories are counted
        // too.
        if (isAndroidAtLeast(Build.VERSION_CODES.FROYO)) {
            size += FileSizeUtil.getDirSize(StorageUtils.getCacheDirectory(this));
            File webcachPath = new File(org.kymjs.kjframe.utils.FileUtils.getSDCardPath() + File.separator + getPackageName() + "/cache");
            size += FileSizeUtil.getDirSize(webcachPath);
        }


        if (size > 0) {
            cacheSize = FileSizeUtil.formatSize(size);
        }
        tv_cache.setText(cacheSize);
    }

    public void clearCache() {
        // File deletion runs off the main thread; success or failure is posted to the handler as
        // CLEAN_SUCCESS_WHAT or CLEAN_FAILED_WHAT.
        new Thread() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    clearCacheFiles();
                    message.what = CLEAN_SUCCESS_WHAT;

                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = CLEAN_FAILED_WHAT;

                }
                handler.sendMessage(message);
            }
        }.start();

    }

    /**
     * Deletes internal cache, databases, files and shared preferences, then removes stored
     * properties whose keys start with "temp" and empties the bitmap library's cache; any
     * exception is caught by the caller in clearCache.
     */
    public void clearCacheFiles() {
        //清除缓存
        CacheCleaner.cleanInternalCache(this);
        CacheCleaner.cleanDatabases(this);
        CacheCleaner.cleanFiles(this);
        CacheCleaner.cleanSharedPreference(this);
        if (isAndroidAtLeast(Build.VERSION_CODES.FROYO)) {
            CacheCleaner.cleanCustomCache(StorageUtils.getCacheDirectory(this).getPath());
        }

        // Matching keys are first collected from keySet and then removed one at a time through
        // PropertiesStore.
        Properties props = getCacheProperties();
        for (Object key : props.keySet()) {
            String keyName = key.toString();
            if (keyName.startsWith("temp")) {
                removeCacheKeys(keyName);
            }
        }
        org.kymjs.kjframe.KJBitmap.create().cleanCache();
    }

    public Properties getCacheProperties() {
        return PropertiesStore.getInstance(this).getProperties();
    }

    public void removeCacheKeys(String... keys) {
        PropertiesStore.getInstance(this).remove(keys);
    }

    /**
     * Static and holding only a weak reference, so messages still queued after the activity is
     * destroyed do not keep it in memory; they are simply dropped.
     */
    private static class AvatarHandler extends Handler {

        private WeakReference<SettingActivity> activityRef;

        AvatarHandler(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final SettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The clean outcome codes are handled before the switch and then fall through to its
            // default branch.
            if (msg.what == activity.CLEAN_FAILED_WHAT) {
                ToastUtil.showToast(activity, "清除失败");

            }
            if (msg.what == activity.CLEAN_SUCCESS_WHAT) {
                ToastUtil.showToast(activity, "清除成功");
            }
            switch (msg.what) {
                case 0:
                    // A failed download leaves the bitmap null, so the app icon is drawn instead.
                    if (activity.avatarBitmap == null) {
                        activity.avatarBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon);
                    }
                    Bitmap roundAvatarBitmap = BitmapUtil.toRoundBitmap(activity.avatarBitmap);
                    // The round image is scaled to 80 by 80 before display; the upload below uses
                    // the unscaled bitmap.
                    Bitmap showAvatarBitmap = BitmapUtil.scaleBitmap(roundAvatarBitmap, 80.0, 80.0);
                    activity.mAvatar.setImageBitmap(showAvatarBitmap);
                    break;

                //  更改头像
                case 1:
                    if (activity.avatarBitmap == null) {
                        activity.avatarBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon);
                    }
                    //  处理图片
                    byte[] picByte = BitmapUtil.compressToBytes(activity.avatarBitmap);
                    roundAvatarBitmap = BitmapUtil.toRoundBitmap(activity.avatarBitmap);
                    showAvatarBitmap = BitmapUtil.scaleBitmap(roundAvatarBitmap, 80.0, 80.0);
                    //设置图片
                    activity.mAvatar.setImageBitmap(showAvatarBitmap);
                    //发送数据
                    ToastUtil.getPopup().dismiss();
                    String base64Pic = Base64.encodeToString(picByte, Base64.DEFAULT);
                    base64Pic = base64Pic.replace(" ", "");
                    String url = "http://newapi.example/api/Upload/UploadHeadPic";
                    RequestParams params = new RequestParams(url);
                    Map<String, String> map = new HashMap<>();
                    // The body is JSON with the user's uid and the Base64 image; the server's
                    // reply reaches onSuccess under post_header.
                    map.put("uid", activity.prefs.getString("uid", ""));
                    map.put("facestream", base64Pic);
                    LogUtil.logError("facestream ： " + base64Pic);
                    String json = JsonUtil.mapToJson(map);
                    params.setAsJsonContent(true);
                    params.setBodyContent(json);
                    LogUtil.logError("上传头像 params : " + params + " , json : " + json);
                    new HttpRequest(activity).uploadHeadPic(activity, "post_header", params);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onSuccess(String flag, Object data) {
        // Answers are routed by flag: post_header comes from the avatar upload and version_flag
        // from checkVersion.
        super.onSuccess(flag, data);
        if (flag.equals("post_header")) {
            // The reply is the new relative head-picture path, saved so the next loadHeadPic uses
            // it.
            String headPicPath = (String) data;
            LogUtil.logError("修改成功数据 ：" + headPicPath);
            prefs.putString("headpic", headPicPath);
            ToastUtil.showToast(this, "修改成功");
            if (ToastUtil.getPopup().isShowing()) {
                ToastUtil.getPopup().dismiss();
            }
        }
        if (flag.equals("version_flag")) {
            VersionUpdateInfo.DataBean versionInfo = (VersionUpdateInfo.DataBean) data;
            // The installed version code is read here, and the server code arrives as text and is
            // parsed, so a non-numeric value throws at this point.
            currentVersionCode = AppLauncher.getVersionCode(this);
            Log.e("jl", "版本更新数据  msg : " + versionInfo.toString());
            latestVersionCode = Integer.parseInt(versionInfo.getVersionCode());
            downloadUrl = versionInfo.getDownloadUrl();
            // For example, installed 5 and server 7 shows the "new version" label, while installed
            // 7 and server 7 shows the up-to-date text with the version name.
            if (latestVersionCode != -1 && currentVersionCode != -1) {
                if (currentVersionCode < latestVersionCode) {
                    updateTv.setVisibility(View.GONE);
                    updateTv2.setVisibility(View.VISIBLE);
                } else {
                    updateTv2.setVisibility(View.GONE);
                    updateTv.setVisibility(View.VISIBLE);
                    updateTv.setText("已是最新版本 （ " + AppLauncher.getVersionName(this) + " ） ");
                }
            }

        }

    }

    @Override
    public void onDownloadProgress(int progress) {
        // updateDialog is null until the user opens the update dialog, so progress reported before
        // then is ignored.
        if (updateDialog != null) {
            // 404 and -1 are handled as failure signals; any other value is shown as a percentage.
            if (progress != 404 && progress != -1) {
                updateDialog.setProgress(progress);
                if (updateConfirmed) {
                    updateDialog.setProgressText("正在更新 " + progress + " % ......");
                }
                // At 100 the dialog closes and the service is unbound; setting the connection to
                // null tells onDestroy and startUpdate that the binding is gone.
                if (progress == 100) {
                    ToastUtil.showToast(this, "已完成更新");
                    updateDialog.dismiss();
                    unbindService(serviceConnection);
                    serviceConnection = null;
                }
            } else {
                updateDialog.setProgressText("更新异常");
                ToastUtil.showToast(this, "更新地址有误");
                updateDialog.dismiss();
                unbindService(serviceConnection);
                serviceConnection = null;
            }
        }
    }
}
