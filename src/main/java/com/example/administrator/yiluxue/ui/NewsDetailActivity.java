/*
 * Shows one news item passed in by the caller. The Serializable "data" extra, a
 * NewsListInfo.DataBean, supplies the title, the creation time and an HTML body that is rendered
 * in a WebView. Callers must put that extra on the Intent, because initData reads it with no
 * fallback.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新闻详情：标题、发布时间和正文（s_introls，html）
 */
public class NewsDetailActivity extends BaseActivity {

    @ViewInject(R.id.include_news_detail_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_news_title)
    private TextView tv_news_title;
    @ViewInject(R.id.tv_news_time)
    private TextView tv_news_time;
    @ViewInject(R.id.web_news)
    private WebView webView;

    private NewsListInfo.DataBean news;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("新闻详情");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        // The cast requires the extra to hold a NewsListInfo.DataBean; any other Serializable
        // under "data" throws ClassCastException here.
        news = (NewsListInfo.DataBean) getIntent().getExtras().getSerializable("data");
        tv_news_title.setText(news.getS_title());
        tv_news_time.setText(news.getS_createTime());
        // s_introls is loaded as text/html and decoded as UTF-8; the final null leaves the WebView
        // history URL unset.
        webView.loadDataWithBaseURL("", news.getS_introls(), "text/html", "utf-8", null);
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
