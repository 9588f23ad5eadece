/*
 * Extends Android's CountDownTimer with two modes, chosen by whether a listener is set. Without
 * one, it disables a button and counts down seconds, then enables the button again. With one, it
 * shows mm:ss on a TextView and calls onTimeUp at the end. The inherited start() must be called to
 * begin.
 */
package com.example.administrator.yiluxue.util;

import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.yiluxue.listener.OnTimeUpListener;

import java.util.Locale;

/**
 * 倒计时：验证码按钮 60 秒后可重新发送；或在文本上显示剩余时间，结束时回调 onTimeUp
 */
public class CountDownTimer extends android.os.CountDownTimer {

    private TextView textView;
    private OnTimeUpListener listener;

    /** 验证码按钮倒计时 60 秒 */
    public CountDownTimer(Button button) {
        super(60 * 1000L, 1000L);
        this.textView = button;
    }

    public CountDownTimer(long millisInFuture, long countDownInterval, TextView textView, OnTimeUpListener listener) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up so the label never shows 0 while time remains; e.g. 59001 ms gives 60, and
        // 59000 gives 59.
        long seconds = (millisUntilFinished + 999) / 1000;
        if (listener == null) {
            textView.setEnabled(false);
            textView.setText(seconds + "秒后重新获取");
        } else {
            // e.g. 125 seconds shows 02:05.
            textView.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    @Override
    public void onFinish() {
        if (listener == null) {
            textView.setEnabled(true);
            textView.setText("重新获取验证码");
        } else {
            textView.setText("00:00");
            listener.onTimeUp();
        }
    }
}
