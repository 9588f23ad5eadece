/*
 * Checks user input (mobile numbers, ID card numbers, passwords, Chinese text), guards against
 * repeated clicks, and formats prices and highlighted text. All state is static. The click guard's
 * last time is shared by every caller in the process, so a click on one screen can make a click on
 * another screen within the interval count as a repeat.
 */
package com.example.administrator.yiluxue.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

/**
 * 输入校验与格式化
 */
public class ValidateUtil {

    /** 两次点击的最小间隔（毫秒） */
    private static final long CLICK_INTERVAL = 500;
    /**
     * Starts at 0, so the first call's difference is far above the interval and is never reported
     * as fast.
     */
    private static long lastClickTime;

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** 11 位手机号 */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 18 位身份证号：前 17 位数字，最后一位为校验码（数字或 X） */
    public static boolean isIdCard(String idCard) {
        // The pattern fixes the length at 18 with digits in the first 17 places, so the charAt and
        // digit arithmetic below cannot fail.
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits modulo 11 gives an index from 0 to 10 into
        // ID_CHECK_CODES; a remainder of 2 selects 'X', and a lowercase x is accepted through
        // toUpperCase.
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * 密码不符合规则（6-16 位字母或数字）时提示并返回 true；空密码由调用方另行提示，这里不算不符合
     */
    public static boolean isPasswordInvalid(Context context, String password) {
        if (TextUtils.isEmpty(password) || password.matches("[A-Za-z0-9]{6,16}")) {
            return false;
        }
        ToastUtil.showToast(context, "密码须为6-16位字母或数字");
        return true;
    }

    /** 中文且不超过 maxLength 个字 */
    public static boolean isValidLength(String text, int maxLength) {
        return text.length() <= maxLength && isChinese(text);
    }

    /** 全部为中文 */
    public static boolean isChinese(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }

    /** 距上次点击不足间隔时返回 true（重复点击，应忽略） */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A clock that went backwards counts as a normal click. The time is stored either way, so
        // in a burst each click is compared with the one just before: clicks at 0, 400 and 800 ms
        // give false, true, true.
        boolean fast = now - lastClickTime >= 0 && now - lastClickTime < CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /** 有可以处理该 Intent 的界面 */
    public static boolean isIntentValid(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** 两位小数 */
    public static String formatPrice(float price) {
        return String.format(Locale.CHINA, "%.2f", price);
    }

    /** 把 text 中 [start, end) 的部分显示为 colorRes 颜色 */
    public static void highlightText(Context context, TextView textView, int start, int end, String text, int colorRes) {
        SpannableString span = new SpannableString(text);
        // start and end must lie within text, or setSpan throws IndexOutOfBoundsException.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
