/*
 * Renders an HTML string from the "html" intent extra inside a WebView under a fixed title,
 * reusing the about-us layout. The back button closes it.
 */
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

@org.xutils.view.annotation.ContentView(R.layout.activity_aboutus)
public class HelpDetailActivity extends BaseActivity{

    @ViewInject(R.id.webView)
    private WebView mWebView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.incluede_aboutus_view)
    private LinearLayout includeView;

    private String html;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("帮助");

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this,includeView);
    }

    @Override
    protected void initData() {
        // HelpActivity fills this extra with the tapped entry's content.
        html = getIntent().getStringExtra("html");
        // The string is loaded directly as UTF-8 HTML with an empty base URL, so it is not fetched
        // from any address.
        mWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
    }

    @Event(R.id.btn_left)
    private void onClick(View view){
        finish();
    }
}
