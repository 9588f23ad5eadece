/*
 * Static helpers that open another installed app by package name, falling back to a web address,
 * and that read this app's own version code and name from the package manager.
 */
package com.example.administrator.yiluxue.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 启动其他应用，读取本应用版本
 */
public class AppLauncher {

    /**
     * 已安装则打开该应用，否则打开下载地址
     */
    public static void launch(Activity activity, String packageName, String downloadUrl) {
        // Null when the package is not installed or has no launcher activity. The download URL is
        // then opened by whatever handles ACTION_VIEW.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        }
        activity.startActivity(intent);
    }

    /** 版本号，读取失败为 -1 */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** 版本名，读取失败为 "" */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
