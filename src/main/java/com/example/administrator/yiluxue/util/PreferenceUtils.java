/*
 * Wraps one private SharedPreferences file in a process-wide instance, so callers read and write
 * string values by key. getInstance takes the application context on every call and builds a new
 * instance when that context differs from the one held. All writes go through apply, so they reach
 * memory at once and disk later.
 */
package com.example.administrator.yiluxue.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类 (单例)
 */
public class PreferenceUtils {

    private static final String FILE_NAME = "yiluxue_prefs";
    private static PreferenceUtils instance;
    /**
     * Compared by identity in getInstance; holding the application context rather than the
     * caller's context keeps the instance from holding a screen.
     */
    private final Context appContext;
    private final SharedPreferences sp;

    private PreferenceUtils(Context appContext) {
        this.appContext = appContext;
        sp = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // 应用进程重建后 (新的 Application) 重新取 SharedPreferences
        if (instance == null || instance.appContext != appContext) {
            instance = new PreferenceUtils(appContext);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
