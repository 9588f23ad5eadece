package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关于我们（type = "1"）/ 合作（type = "2"）
 */
public class AboutUsActivity extends BaseActivity2 {

    @ViewInject(R.id.include_about_us_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.web_about_us)
    private WebView mWebView;

    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        if ("2".equals(type)) {
            tv_title.setText("合作");
        } else {
            tv_title.setText("关于我们");
        }
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
