/*
 * Lazily created singleton that starts activities, optionally closing the caller, and hands
 * closing every page to ActivityManager.
 */
package com.example.administrator.yiluxue.manager;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转 (单例)
 */
public class ActivityJumper {

    private static ActivityJumper instance;

    private ActivityJumper() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ActivityJumper getInstance() {
        if (instance == null) {
            instance = new ActivityJumper();
        }
        return instance;
    }

    /**
     * @param keepCurrent false 时跳转后关闭当前页面
     */
    public void startActivity(Activity activity, Intent intent, boolean keepCurrent) {
        activity.startActivity(intent);
        if (!keepCurrent) {
            activity.finish();
        }
    }

    public void finishAll() {
        ActivityManager.getInstance().finishAll();
    }
}
