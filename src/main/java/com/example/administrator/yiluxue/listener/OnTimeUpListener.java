/*
 * Single-method callback fired when a countdown reaches zero.
 */
package com.example.administrator.yiluxue.listener;

/**
 * 倒计时结束
 */
public interface OnTimeUpListener {
    void onTimeUp();
}
