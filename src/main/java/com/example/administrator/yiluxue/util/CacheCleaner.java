/*
 * Empties this app's cache, databases, files and shared-preferences folders, or any given path. It
 * deletes their contents recursively and keeps the folders themselves.
 */
package com.example.administrator.yiluxue.util;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存、数据库、文件和 SharedPreferences 文件
 */
public class CacheCleaner {

    public static void cleanInternalCache(Context context) {
        deleteFiles(context.getCacheDir());
    }

    public static void cleanDatabases(Context context) {
        deleteFiles(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    public static void cleanFiles(Context context) {
        deleteFiles(context.getFilesDir());
    }

    public static void cleanSharedPreference(Context context) {
        deleteFiles(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    public static void cleanCustomCache(String path) {
        deleteFiles(new File(path));
    }

    /** 删除目录下的文件（不删除目录本身） */
    private static void deleteFiles(File dir) {
        // listFiles returns null when dir is missing or not a folder, which ends this branch
        // quietly.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first because File.delete fails on a folder that is not
                // empty. Failed deletes are ignored.
                deleteFiles(file);
            }
            file.delete();
        }
    }
}
