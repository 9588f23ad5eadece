/*
 * Sends error, debug and info messages to Logcat under one fixed tag, so all of the app's log
 * output can be filtered together.
 */
package com.example.administrator.yiluxue.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "yiluxue";

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
}
