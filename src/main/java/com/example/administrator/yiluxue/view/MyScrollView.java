/*
 * Tracks whether the scroll position has reached the end of its single child and calls the
 * listener only when that state changes, not on every scroll step.
 */
package com.example.administrator.yiluxue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到底部（或离开底部）时通知监听的 ScrollView
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean isBottom);
    }

    private OnScrollToBottomListener listener;
    /**
     * Starts false, so nothing is reported until a scroll first reaches the bottom.
     */
    private boolean atBottom;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0) {
            return;
        }
        // At the bottom when the offset plus the visible height covers the child: with a 2000 px
        // child and an 800 px view, t = 1200 gives 2000 ≥ 2000.
        boolean isBottom = t + getHeight() >= getChildAt(0).getMeasuredHeight();
        if (isBottom != atBottom) {
            atBottom = isBottom;
            if (listener != null) {
                listener.onScrollToBottom(isBottom);
            }
        }
    }
}
