/*
 * Shows a paged list of forum posts, with pull-to-refresh and load-more on scroll. loadForumList
 * posts the current page number with the stored uid and guid. onSuccess appends the returned page
 * to forumItems, takes the page counters from the response, and creates the ForumAdapter once,
 * later only notifying it. Scrolling to the last row advances the page, a refresh restarts at page
 * 1, and a tap passes the tapped post to ForumDetailActivity.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.ForumAdapter;
import com.example.administrator.yiluxue.ui.entity.ForumListInfo;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_forum)
public class ForumActivity extends BaseActivity implements AbsListView.OnScrollListener {


    private ForumAdapter adapter;
    /**
     * Shared by the adapter and the click handler, so a position reported by the list indexes
     * straight into it. It is cleared and refilled in place, never replaced, which keeps the
     * adapter's reference valid.
     */
    private ArrayList<ForumListInfo.DataBean> forumItems;
    /**
     * Zero until the first successful response. Until then the scroll check fails (currentPage 1
     * is not at most 0), so no extra page can be requested.
     */
    private int totalPage;
    private int pageSize = 10;
    private int currentPage = 1;

    @ViewInject(R.id.tv_title)
    private TextView mTv_title;
    @ViewInject(R.id.right_btn)
    private ImageView mBtn_right;
    @ViewInject(R.id.my_listview)
    private ListView mListView;
   @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.include_forum_view)
    private LinearLayout includeView;

    @Override
    protected void initData()

    {
        forumItems = new ArrayList<ForumListInfo.DataBean>();
        loadForumList();
    }

    /**
     * 请求论坛列表信息
     */
    private void loadForumList() {

        RequestParams params = new RequestParams("http://api.edu-platform.example/api/postService.aspx");
        params.addBodyParameter("action", "findpostall");
        params.addBodyParameter("uid", prefs.getString("uid",""));
        params.addBodyParameter("guid", prefs.getString("guid",""));
        params.addBodyParameter("pagesize", pageSize + "");
        // Numbers are sent as strings because addBodyParameter takes string values.
        params.addBodyParameter("currentpage", currentPage + "");
        params.addBodyParameter("filter", "");
        params.addBodyParameter("order", "");
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.getForumList(null,this,"forum_list",params);

    }



    @Override
    protected void initView() {
        x.view().inject(this);

        mBtn_right.setVisibility(View.VISIBLE);
        mBtn_right.setImageResource(R.mipmap.img_btn_forum);
        mTv_title.setText("社区交流");
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        mListView.setOnScrollListener(this);
    }


    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this,includeView );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum;
    }

    @Event(value = {R.id.btn_left, R.id.right_btn})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.right_btn:
                Intent intent = new Intent(this, PostActivity.class);
                activityNavigator.startActivity(this, intent, true);
                break;
        }
    }

    @Event(value = R.id.swipe_Layout, type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh() {
        // The list is emptied and the adapter notified before the request, so old rows disappear
        // at once. Without this, page 1 would be appended after the old rows.
        forumItems.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        currentPage = 1;
        loadForumList();
    }

    @Override
    public void onSuccess(String type, Object object) {
        super.onSuccess(type, object);
        mSwipeLayout.setRefreshing(false);
        ForumListInfo info = (ForumListInfo) object;
        List<ForumListInfo.DataBean> newItem = info.getData();
        // Both counters are overwritten from the response, so the server's page number, not the
        // local increment, decides which page is asked for next.
        totalPage = info.getTotalPage();
        currentPage = info.getCurrentPage();
        // New rows are always appended; only onRefresh empties the list first.
        forumItems.addAll(newItem);
        if (adapter == null) {
            adapter = new ForumAdapter(this, forumItems);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String type, Object object) {
        super.onFailure(type, object);
        mSwipeLayout.setRefreshing(false);
        // Undoes the increment made in onScrollStateChanged, so the same page is requested again
        // on the next scroll. The counter is never taken below 1.
        if (currentPage > 1) currentPage--;
        ToastUtil.showToast(ForumActivity.this,object.toString());
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Seeing the last row when scrolling stops triggers the next page. With totalPage 3
            // and currentPage 2, currentPage becomes 3 and page 3 is loaded. At the bottom again
            // with currentPage 3, only the "no more data" toast appears. If currentPage exceeds
            // totalPage, nothing happens.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (currentPage <= totalPage) {
                    if (currentPage == totalPage) {
                        ToastUtil.showToast(ForumActivity.this,"没有更多数据");
                    } else {
                        currentPage++;
                        loadForumList();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Event(value = R.id.my_listview, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ForumDetailActivity.class);
        Bundle bundle = new Bundle();
        // The post is passed whole as a Serializable extra under "data", which ForumDetailActivity
        // reads back to fill its header.
        bundle.putSerializable("data", forumItems.get(position));
        intent.putExtras(bundle);
        activityNavigator.startActivity(this, intent, true);
    }
}
