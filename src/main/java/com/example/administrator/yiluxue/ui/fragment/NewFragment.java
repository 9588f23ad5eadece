/*
 * Shows a paged news list for the type passed in the arguments under "filter", with pull to
 * refresh and a further page when the list is scrolled to the end. Loading starts only once the
 * views exist and the page is visible; lazyLoad checks both, then initData reads the filter,
 * starts a refresh and attaches the scroll listener. Each request asks for 30 items. onSuccess
 * appends the rows to newsList and records the total page count. The adapter wraps that same list,
 * so clearing or appending it and then notifying updates the rows.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.ui.NewsDetailActivity;
import com.example.administrator.yiluxue.ui.adapter.NewsAdapter;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新闻 列表
 */
@ContentView(R.layout.fragment_news)
public class NewFragment extends BaseFragment implements AbsListView.OnScrollListener {

    @ViewInject(R.id.list_news)
    private ListView mListView;
    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.tsMsg)
    private TextView tsMeg;

    private NewsAdapter adapter;
    /**
     * The same list object is given to the adapter; it is only cleared or appended to, never
     * replaced.
     */
    private ArrayList<NewsListInfo.DataBean> newsList = new ArrayList<NewsListInfo.DataBean>();
    /**
     * The 1-based page last requested; onFailure steps it back by one.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 until a successful reply with rows, so until then pageIndex 1 is greater and
     * scrolling to the end does nothing.
     */
    private int pageCount = 0;
    /**
     * Sent to the server as "i_type".
     */
    private String filter = "";
    /**
     * Set after injection and cleared when the view is destroyed, so lazyLoad never runs without
     * the views.
     */
    private boolean dataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = x.view().inject(this, inflater, container);
        // A page shown again has a new list view: it shows the rows of the same adapter.
        if (adapter != null) mListView.setAdapter(adapter);
        initSwipeLayout();

        // lazyLoad is called here as well, because the page may already have been marked visible
        // before its views existed.
        dataLoaded = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Every call that finds both flags true starts again from the first page, through initData
        // and onRefresh.
        if (isVisibleToUser && dataLoaded) {
            initData();
        }
    }

    private void initData() {
        filter = getArguments().getString("filter");
        LogUtil.logError("***getArgument =" + getArguments());
        onRefresh();
        // 监听滑动 事件
        mListView.setOnScrollListener(this);
    }

    /**
     * 初始化 下拉刷新组件
     */
    private void initSwipeLayout() {
        // Only the spinner colour is set here; the refresh listener is bound through the @Event
        // annotation.
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
    }

    @Event(value = R.id.list_news, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
        // position indexes newsList directly, the same list the adapter shows.
        NewsListInfo.DataBean bean = newsList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        intent.putExtras(bundle);
        activityNavigator.startActivity(getActivity(), intent, true);
    }

    @Event(value = R.id.swipe_Layout, type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh() {
        // The list is cleared and notified before the request, so old rows disappear at once; page
        // 1 then refills it in onSuccess.
        newsList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        pageIndex = 1;
        loadPage(pageIndex);
    }

    /**
     * 加载新闻列表
     *
     * @param page
     */
    private void loadPage(int page) {
        LoginInfo.DataBean userBean = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        RequestParams params = new RequestParams("http://newapi.example/api/News/GetListByPage_APP");

        //参数设置
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("pageindex", page);
        jsonMap.put("pagesize", 30);
        // The customer number comes from the stored login JSON, read afresh on each call.
        jsonMap.put("customerno", userBean.getS_customerno());
        jsonMap.put("i_type", filter);
        String json = JsonUtil.mapToJson(jsonMap);
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        LogUtil.logError("新闻中心 params : " + params + " , json : " + json);
        HttpRequest request = new HttpRequest(getContext());
        // The reply comes to onSuccess or onFailure; onSuccess does not check the "news_list" tag.
        request.getNewsList(HttpRequest.REQUEST_TYPE, this, "news_list", params);
    }



    //*****************  ListView 滑动监听事件  *****************//

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the last row visible. With pageCount 3, it requests page
        // 2, then page 3, then shows a toast; a larger pageIndex returns silently.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            if (pageIndex > pageCount) return;
            if (pageIndex == pageCount) {
                ToastUtil.showToast(getContext(), "没有更多数据");
            } else {
                pageIndex++;
                loadPage(pageIndex);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /************* HTTP 请求 Finish 回调 *****************/
    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);

        // 隐藏下拉刷新框
        mSwipeLayout.setRefreshing(false);

        // 请求成功 获取回调数据
        NewsListInfo info = (NewsListInfo) result;

        // Rows are appended; onRefresh has already emptied the list, so page 1 replaces the old
        // rows.
        newsList.addAll(info.getData());
        // A reply that leaves the list empty shows the notice and leaves pageCount and the adapter
        // untouched.
        if (newsList.size() == 0) {
            // 显示 暂无 新闻
            tsMeg.setVisibility(View.VISIBLE);
        } else {
            tsMeg.setVisibility(View.GONE);

            pageCount = info.getPagecount();
            // The adapter is created on the first reply with rows and reused afterwards.
            if (adapter == null) {
                adapter = new NewsAdapter(getContext(), newsList);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(String url, Object result) {
        super.onFailure(url, result);
        mSwipeLayout.setRefreshing(false);
        // The failed page is asked for again on the next scroll to the end.
        if (pageIndex > 1) pageIndex--;
        // The notice is shown on every failure, even if earlier rows are still listed.
        tsMeg.setVisibility(View.VISIBLE);
    }
}
