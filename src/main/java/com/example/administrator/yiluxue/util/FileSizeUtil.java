/*
 * Adds up file sizes recursively and turns a byte count into short text with 1024-based units.
 */
package com.example.administrator.yiluxue.util;

import java.io.File;
import java.util.Locale;

/**
 * 文件大小
 */
public class FileSizeUtil {

    /** 目录（或文件）的总字节数，不存在为 0 */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            // A plain file returns its own length, which also ends the recursion.
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /** 例如 "512B"、"1.50KB"、"2.00MB"、"1.00GB" */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.CHINA, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
