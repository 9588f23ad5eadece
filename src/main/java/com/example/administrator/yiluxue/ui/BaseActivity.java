/*
 * Base for all screens. It registers each instance with ActivityManager for its lifetime and gives
 * subclasses the shared preferences and the navigator. It runs the layout and init hooks in a
 * fixed order, and acts as a no-op HttpCallback so subclasses override only the results they need.
 */
package com.example.administrator.yiluxue.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.HttpCallback;
import com.example.administrator.yiluxue.manager.ActivityJumper;
import com.example.administrator.yiluxue.manager.ActivityManager;
import com.example.administrator.yiluxue.util.PreferenceUtils;

/**
 * Activity 基类: 顺序为 setContentView(getLayoutId()) → initView() → initStatusBar() → initData()
 */
public abstract class BaseActivity extends AppCompatActivity implements HttpCallback {

    protected PreferenceUtils prefs;
    protected ActivityJumper activityNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered at creation and removed in onDestroy, which is what lets
        // ActivityManager.finishAll reach every open screen.
        ActivityManager.getInstance().addActivity(this);
        prefs = PreferenceUtils.getInstance(this);
        activityNavigator = ActivityJumper.getInstance();
        // The layout is set before initView because subclasses inject or look up views there;
        // initData runs last so the views and status bar are ready when requests start.
        setContentView(getLayoutId());
        initView();
        initStatusBar();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    /**
     * 状态栏样式, 子类先调用 super 再设置标题栏
     */
    protected void initStatusBar() {
    }

    protected void initData() {
    }

    /**
     * Requires the layout to contain a TextView with id tv_title.
     */
    protected void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * 左侧按钮关闭页面, 右侧文字为 rightText
     */
    protected void setupTitleBar(final Activity activity, String rightText) {
        // Requires btn_left and txt_right in the layout; the activity passed in is the one that
        // gets closed.
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ((TextView) findViewById(R.id.txt_right)).setText(rightText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void onSuccess(String tag, Object result) {
    }

    @Override
    public void onFailure(String tag, Object result) {
    }

    @Override
    public void onDownloadProgress(int progress) {
    }
}
