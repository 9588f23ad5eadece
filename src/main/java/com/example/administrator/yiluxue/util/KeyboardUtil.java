/*
 * Hides the soft keyboard, either for a given field or for whichever view currently has focus.
 */
package com.example.administrator.yiluxue.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtil {

    public static void hideKeyboard(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** 输入法是否处于活动状态；是则收起当前焦点上的软键盘 */
    public static boolean hideKeyboardIfActive(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() reports whether the input method is active, not whether the keyboard is
        // visible, so true can come back when nothing was on screen.
        boolean active = imm.isActive();
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from, but the active flag is still
        // returned.
        if (active && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        return active;
    }
}
