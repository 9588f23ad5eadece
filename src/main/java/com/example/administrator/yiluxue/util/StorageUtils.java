/*
 * getExternalCacheDir yields null when external storage is not available, and that null is what
 * selects the internal cache directory.
 */
package com.example.administrator.yiluxue.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录
 */
public class StorageUtils {

    /** 外部存储上的应用缓存目录，不可用时为内部缓存目录 */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
