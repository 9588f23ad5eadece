/*
 * Application object that sets up xUtils at startup and keeps a static reference to itself. It
 * holds app-wide state: the active MediaPlayer, the update service intent and a database
 * configuration that is built lazily and shared by every caller of getDbConfig.
 */
package com.example.administrator.yiluxue;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.example.administrator.yiluxue.constant.ConstantInfoFiles;
import com.example.administrator.yiluxue.ui.UpdateApkService;

import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;

public class MyApplication extends Application {

    private static MyApplication instance;

    /** 当前的视频播放器, 退出程序时释放 */
    public final PlayerHolder holder = new PlayerHolder();
    /** 后台服务, 退出程序时停止 */
    public Intent serviceIntent;

    private DbManager.DaoConfig daoConfig;

    public static class PlayerHolder {
        public MediaPlayer current;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance returns this object; before onCreate runs, getInstance returns
        // null.
        instance = this;
        // Must run before any x.http() or x.view() call, such as those made by HttpRequest and the
        // activities.
        x.Ext.init(this);
        serviceIntent = new Intent(this, UpdateApkService.class);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 播放或下载视频前调用: 建好下载目录
     */
    public void ensureInitialized() {
        new File(ConstantInfoFiles.DOWNLOAD_PATH).mkdirs();
    }

    /**
     * 数据库配置 (表 TaskList, MediarList)
     */
    public DbManager.DaoConfig getDbConfig() {
        // Built on the first call, then the same config object is returned; the database sits in
        // the app's private databases directory from getDatabasePath.
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName(ConstantInfoFiles.DB_FILE)
                    .setDbDir(getDatabasePath(ConstantInfoFiles.DB_FILE).getParentFile())
                    .setDbVersion(1);
        }
        return daoConfig;
    }
}
