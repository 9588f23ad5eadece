/*
 * Shows the splash screen and, three seconds later, sends the user to the guide, login or home
 * screen. initData schedules one TimerTask. Its run method checks first-launch state, then network
 * type, then the stored login JSON, then the saved credentials, and hands the chosen intent to
 * activityNavigator. logout is reached only from that task, when the stored customer number is
 * rejected. It wipes local task and media records, their video files and the preferences before
 * opening login. onDestroy cancels the timer so the pending routing cannot fire after the screen
 * is gone.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.constant.ConstantInfoFiles;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.util.FirstLaunchUtils;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.NetworkUtils;
import com.example.administrator.yiluxue.util.PreferenceUtils;
import com.example.administrator.yiluxue.util.StorageUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    /**
     * Single-use timer that drives the delayed routing; it is created in initData and cancelled in
     * onDestroy.
     */
    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Makes both the status bar and the navigation bar transparent, on top of whatever the
        // base setup does.
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().init();
    }

    @Override
    protected void initData() {
        timer = new Timer();
        // The task runs once, 3000 ms after scheduling, on the Timer's own background thread
        // rather than the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!FirstLaunchUtils.isFirstLaunch(SplashActivity.this)) {
                    //非首次启动
                    Intent intent;
                    int netWorkState = NetworkUtils.getNetworkType(SplashActivity.this);
                    // When getNetworkType reports -1, the user goes straight to login and the
                    // stored credentials are never checked.
                    if (netWorkState == -1) {
                        intent = new Intent(SplashActivity.this, LogInActivity.class);
                        activityNavigator.startActivity(SplashActivity.this, intent, false);
                    } else {
                        String packageName = getPackageName();
                        String loginJson = prefs.getString("loginStr","");
                        boolean customerAllowed = true;
                        // The JSON saved under loginStr is parsed into the login bean; if parsing
                        // yields null, customerAllowed stays true and the customer check is
                        // skipped.
                        LoginInfo.DataBean registerInfo = JsonUtil.fromJson(loginJson, LoginInfo.DataBean.class);
                        if (registerInfo != null){
                            // Applies only when the app's package name equals one fixed value. A
                            // customer number that is null, empty or different from the single
                            // accepted value then blocks the user. Null or empty is first turned
                            // into "" so equals never receives null.
                            if ("com.ylxue.bjzjpx".equals(packageName )&& !"ylxue0000001".equals (TextUtils.isEmpty (registerInfo.getS_customerno ()) ? "" : registerInfo.getS_customerno ())){
                                customerAllowed = false;
                            }
                        }
                        if (!customerAllowed){
                            logout();
                        }else{
                            String userCard = PreferenceUtils.getInstance(SplashActivity.this).getString("userCard", "");
                            String passWord = PreferenceUtils.getInstance(SplashActivity.this).getString("passWord", "");
                            // If either saved credential is empty the login screen opens; only
                            // when both are present does the user go to home.
                            if ("".equals(userCard) || "".equals(passWord)) {
                                intent = new Intent(SplashActivity.this, LogInActivity.class);
                                activityNavigator.startActivity(SplashActivity.this, intent, false);
                            } else {
                                intent = new Intent(SplashActivity.this, HomeActivity.class);
                                activityNavigator.startActivity(SplashActivity.this, intent, false);
                            }
                        }
                    }
                } else {
                    //首次启动，进入引导页面
                    Intent intent = new Intent(SplashActivity.this, GuiderActivity.class);
                    activityNavigator.startActivity(SplashActivity.this, intent, false);
                    // The fade animation is applied only on the first-launch path to the guide
                    // screen.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        }, 3000);
    }

    /**
     * 退出登陆
     */
    private void logout() {
        // Each TaskList row's video file is deleted before the TaskList and MediarList tables are
        // emptied. A DbException skips the rest of the database work, but the preference reset and
        // the navigation below still run.
        try {
            DbManager dbManager = x.getDb(((MyApplication) getApplication()).getDbConfig());
            List<TaskList> taskList = dbManager.findAll(TaskList.class);
            // Guards against findAll returning null, so an empty result skips file deletion
            // without failing.
            if (taskList != null) {
                for(int i =0 ;i<taskList.size();i++){
                    //删除视频文件
                    StorageUtil.deleteLocalFile(taskList.get(i).videoId);
                }
            }
            dbManager.delete(TaskList.class);
            dbManager.delete(MediarList.class);

        } catch (DbException e) {
            e.printStackTrace();
        }
        // The two credentials are blanked before the whole preference store is cleared. All
        // tracked activities are finished before login is started.
        prefs.putString("userCard", "");
        prefs.putString("passWord", "");
        prefs.clear();
        activityNavigator.finishAll();
        Intent intent = new Intent(SplashActivity.this, LogInActivity.class);
        activityNavigator.startActivity(SplashActivity.this, intent, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops the pending routing task if the user leaves within the three seconds.
        timer.cancel();
    }

    @Override
    protected void initView() {
        // Logs the configured database, picture and download paths at error level; this has no
        // effect on routing.
        LogUtil.logError("\nConstantInfoFiles.DB_FILE:" + ConstantInfoFiles.DB_FILE +
                "\nConstantInfoFiles.DB_FOLDER:" + ConstantInfoFiles.DB_FOLDER +
                "\nConstantInfoFiles.SAVE_PIC_PATH:" + ConstantInfoFiles.SAVE_PIC_PATH +
                "\nConstantInfoFiles.DOWNLOAD_PATH:" + ConstantInfoFiles.DOWNLOAD_PATH +
                "\nConstantInfoFiles.SAVE_PIC_NAME:" + ConstantInfoFiles.SAVE_PIC_NAME
        );
    }
}
