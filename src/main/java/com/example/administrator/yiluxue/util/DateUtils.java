/*
 * Converts between formatted dates and timestamps kept as strings of seconds. Each call uses a new
 * SimpleDateFormat with the Chinese locale and the default time zone.
 */
package com.example.administrator.yiluxue.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，时间戳为秒数的文本
 */
public class DateUtils {

    /** 当前时间按格式输出 */
    public static String currentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** 按格式解析日期，返回秒级时间戳；无法解析时为 "0" */
    public static String toTimestamp(String date, String pattern) {
        try {
            // Dividing milliseconds by 1000 cuts the value down to whole seconds.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }

    /** 时间戳格式化为日期，unit 为 "s"（秒）或毫秒；空文本返回 "" */
    public static String formatTimestamp(String timestamp, String unit, String pattern) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        // Text that is not a whole number throws NumberFormatException to the caller.
        long time = Long.parseLong(timestamp);
        // Any unit other than "s" is taken as milliseconds; e.g. "1700000000" with "s" becomes
        // 1700000000000 ms.
        if ("s".equals(unit)) {
            time = time * 1000;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
