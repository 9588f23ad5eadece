package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.a.a.b;
import org.xutils.a.a.c;
import org.xutils.d;

@org.xutils.a.a.a(a = R.layout.activity_aboutus)
public class HelpDetailActivity extends BaseActivity2{

    @c(a = R.id.webView)
    private WebView mWebView;
    @c(a = R.id.tv_title)
    private TextView tv_title;
    @c(a = R.id.incluede_aboutus_view)
    private LinearLayout includeView;

    private String html;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void injectViews() {
        d.e().a(this);
        tv_title.setText("帮助");

    }

    @Override
    protected void initIncludeView() {
        super.initIncludeView();
        StatusBarUtil.getInstance().setupStatusBar(this,includeView);
    }

    @Override
    protected void initData() {
        html = getIntent().getStringExtra("html");
        mWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
    }

    @b(a = R.id.btn_left)
    private void onClick(View view){
        finish();
    }
}
