/*
 * Makes the status bar translucent on KitKat and later and pushes a title view down by the status
 * bar's height, so its content is not drawn beneath the bar. The height comes from the platform's
 * status_bar_height dimension, or 0 when that resource is absent.
 */
package com.example.administrator.yiluxue.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：状态栏半透明，标题栏下移一个状态栏的高度
 */
public class StatusBarUtil {

    private static StatusBarUtil instance;

    public static synchronized StatusBarUtil getInstance() {
        if (instance == null) {
            instance = new StatusBarUtil();
        }
        return instance;
    }

    public void setupStatusBar(Activity activity, View titleView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int height = getStatusBarHeight(activity);
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + height,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        // Only a fixed pixel height is grown: MATCH_PARENT and WRAP_CONTENT are negative and are
        // left alone, and a wrap-content view already grows from the added padding. Each call adds
        // the height again, so call it once per view.
        if (params != null && params.height > 0) {
            params.height += height;
            titleView.setLayoutParams(params);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
