/*
 * Keeps two one-way flags in a private preferences file: whether the guide has been shown and
 * whether the privacy prompt has been handled. Both read false until set, so a fresh install
 * reports first launch and asks about privacy. Nothing here clears them.
 */
package com.example.administrator.yiluxue.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首次启动（引导页）与隐私政策提示的标记
 */
public class FirstLaunchUtils {

    private static final String PREFS_NAME = "first_launch";
    private static final String KEY_GUIDE_SHOWN = "guideShown";
    private static final String KEY_PRIVACY_HANDLED = "privacyHandled";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 引导页还未看过 */
    public static boolean isFirstLaunch(Context context) {
        return !prefs(context).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void saveGuideShown(Context context) {
        // apply() writes to disk in the background but updates the in-memory value at once, so an
        // immediate isFirstLaunch already returns false.
        prefs(context).edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
    }

    /** 隐私政策提示还未处理 */
    public static boolean shouldShowPrivacy(Context context) {
        return !prefs(context).getBoolean(KEY_PRIVACY_HANDLED, false);
    }

    public static void markPrivacyHandled(Context context) {
        prefs(context).edit().putBoolean(KEY_PRIVACY_HANDLED, true).apply();
    }
}
