/*
 * Runs a keyword search over courses or news. The search button stores the trimmed keyword in
 * searchKey, and each tab click records currentTab and recolours the two tab labels. Whenever a
 * keyword exists, both actions call showResult, which swaps in a new SearchClassFragment or
 * SearchNewsFragment that queries with the keyword stored here.
 */
package com.example.administrator.yiluxue.ui;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.fragment.SearchClassFragment;
import com.example.administrator.yiluxue.ui.fragment.SearchNewsFragment;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索：课程 / 新闻两个页签，结果页在创建时按 searchKey 搜索
 */
public class SearchActivity extends BaseActivity {

    @ViewInject(R.id.include_search_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.tv_search_class)
    private TextView tv_search_class;
    @ViewInject(R.id.tv_search_news)
    private TextView tv_search_news;

    // 搜索关键字，由 SearchClassFragment / SearchNewsFragment 读取
    public String searchKey;
    /**
     * 0 selects the course tab and 1 the news tab; showResult picks the fragment type from this
     * value.
     */
    private int currentTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("搜索");
        // searchKey is still null here, so this only colours the course tab as selected and shows
        // no results.
        selectTab(0);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event({R.id.btn_left, R.id.tv_search, R.id.tv_search_class, R.id.tv_search_news})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_search:
                String key = et_search.getText().toString().trim();
                // An empty or blank keyword is rejected before searchKey changes, so the previous
                // results stay on screen.
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.showToast(this, "请输入搜索内容");
                    return;
                }
                searchKey = key;
                showResult();
                break;
            case R.id.tv_search_class:
                selectTab(0);
                break;
            case R.id.tv_search_news:
                selectTab(1);
                break;
        }
    }

    private void selectTab(int position) {
        currentTab = position;
        // The selected tab gets the first colour and the other tab the second; a position other
        // than 0 or 1 would leave both tabs unselected.
        tv_search_class.setTextColor(position == 0 ? 0xff2b89f6 : 0xff333333);
        tv_search_news.setTextColor(position == 1 ? 0xff2b89f6 : 0xff333333);
        // Before any search, switching tabs only changes colours; after a search it reruns the
        // query on the new tab. For example, search "java" and then tap the news tab: a
        // SearchNewsFragment queries "java".
        if (searchKey != null) {
            showResult();
        }
    }

    // 每次搜索或切换页签都换一个新的结果页，结果页创建时即按 searchKey 搜索
    private void showResult() {
        Fragment fragment;
        if (currentTab == 0) {
            fragment = new SearchClassFragment();
        } else {
            fragment = new SearchNewsFragment();
        }
        // replace drops the previous result fragment, so at most one result page sits in
        // fl_search.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search, fragment).commit();
    }
}
