/*
 * Lists the user's invoices page by page, ten per request. loadInvoices posts the current page
 * number with the stored uid and guid under the "invoice_list" key. onSuccess appends the returned
 * rows to dataList; it creates the adapter on the first result, and later results only notify it.
 * Scrolling to the bottom advances currentPage, and pull-to-refresh clears the list and restarts
 * at page one. onFailure steps the page back so the same page is requested next time.
 */
package com.example.administrator.yiluxue.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.InvoiceManageAdapter;
import com.example.administrator.yiluxue.ui.entity.InVoiceListInfo;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

/**
 * 功能描述: 发票管理
 */

@org.xutils.view.annotation.ContentView(R.layout.activity_invoice)
public class InvocieManageActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.include_invoice_view)
    private LinearLayout includeView;
    @ViewInject(R.id.my_listView)
    private ListView mListView;
    @ViewInject(R.id.my_swipe)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1-based page number sent as "currentpage"; it is raised before a load-more request and
     * lowered again in onFailure.
     */
    private int currentPage = 1;
    /**
     * Taken from the last successful response; it stays 0 until one arrives, so the bottom-of-list
     * check does nothing before that.
     */
    private int totalPage;
    private ArrayList<InVoiceListInfo.DataBean> dataList;
    private InvoiceManageAdapter adapter;

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        loadInvoices();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Reacts only when scrolling stops with the last row visible. With totalPage 3: at
                // currentPage 2 it moves to 3 and loads; at 3 it only shows the no-more-data
                // toast.
                if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    if (currentPage <= totalPage) {
                        if (currentPage == totalPage) {
                            ToastUtil.showToast(InvocieManageActivity.this, "没有更多数据");
                        } else {
                            currentPage++;
                            loadInvoices();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void loadInvoices() {
        // The filter string is built from the stored uid and sent as is in the body; results are
        // ordered newest first by ctime.
        String filter = "1=1" + "and uid=" + prefs.getString("uid", "");
        RequestParams params = new RequestParams("http://newapi.platform.example/api/billService.aspx");
        params.addBodyParameter("action", "findbill");
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        params.addBodyParameter("currentpage", currentPage + "");
        params.addBodyParameter("pagesize", "10");
        params.addBodyParameter("filter", filter);
        params.addBodyParameter("order", "ctime desc");
        HttpRequest httpRequest = new HttpRequest(this);
        // The "invoice_list" key is what onSuccess and onFailure receive as url; neither of them
        // checks it in this class.
        httpRequest.requestList(this, "invoice_list", params);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("发票管理");
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.titlebar_color));
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event(value = {R.id.my_swipe}, type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh() {
        // Clears the rows and redraws before requesting page one, so the refreshed first page is
        // not appended after the old rows.
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        loadInvoices();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }

    }

    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);
        // Stops the refresh spinner whether the request came from a pull, the first load or a
        // load-more.
        swipeRefreshLayout.setRefreshing(false);
        InVoiceListInfo inVoiceListInfo = (InVoiceListInfo) obj;
        totalPage = inVoiceListInfo.getTotalPage();
        List<InVoiceListInfo.DataBean> listInfoData = inVoiceListInfo.getData();
        dataList.addAll(listInfoData);
        // The adapter holds dataList itself, so later pages only need a notify after addAll.
        if (adapter == null) {
            adapter = new InvoiceManageAdapter(InvocieManageActivity.this, dataList);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(String url, Object obj) {
        super.onFailure(url, obj);
        swipeRefreshLayout.setRefreshing(false);
        // Undoes the increment made by load-more so the failed page is requested again on the next
        // bottom scroll; page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
    }
}
