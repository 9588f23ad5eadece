/*
 * Builds the news centre as a ViewPager of NewFragment pages, one per entry of newsTypes, and
 * tells each page its type through a "filter" argument. Pages and tab labels are paired by
 * position: the first type goes with tv_news_all, the second with tv_news_trade and the third with
 * tv_news_policy. Adding a type therefore means adding a tab view to the bindTabs call in the same
 * place.
 */
package com.example.administrator.yiluxue.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.fragment.NewFragment;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 新闻中心：每个新闻类型（i_type）一页 NewFragment
 */
public class NewsActivity extends BaseActivity {

    @ViewInject(R.id.include_news_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_news_all)
    private TextView tv_news_all;
    @ViewInject(R.id.tv_news_trade)
    private TextView tv_news_trade;
    @ViewInject(R.id.tv_news_policy)
    private TextView tv_news_policy;
    @ViewInject(R.id.vp_news)
    private ViewPager viewPager;

    // 页签对应的新闻类型，"" 为全部
    private final String[] newsTypes = {"", "1", "2"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("新闻中心");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each page gets its own Bundle, so the fragments never share arguments; three types give
        // exactly three pages.
        for (String type : newsTypes) {
            NewFragment fragment = new NewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("filter", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The tab views are listed in the same order as the pages built above, so tab i stands for
        // the page built from newsTypes[i].
        MyFragmentViewPagerAdapter.bindTabs(viewPager, tv_news_all, tv_news_trade, tv_news_policy);
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
