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

import org.xutils.a.a.b;
import org.xutils.a.a.c;
import org.xutils.d;
import org.xutils.http.RequestParams;

/**
 * 功能描述: 发票管理
 */

@org.xutils.a.a.a(a = R.layout.activity_invoice)
public class InvocieManageActivity extends BaseActivity2 {
    @c(a = R.id.tv_title)
    private TextView tv_title;
    @c(a = R.id.include_invoice_view)
    private LinearLayout includeView;
    @c(a = R.id.my_listView)
    private ListView mListView;
    @c(a = R.id.my_swipe)
    private SwipeRefreshLayout swipeRefreshLayout;
    private int currentPage = 1;
    private int totalPage;
    private ArrayList<InVoiceListInfo.DataBean> dataList;
    private InvoiceManageAdapter adapter;

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        loadInvoices();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    if (currentPage <= totalPage) {
                        if (currentPage == totalPage) {
                            ToastUtil.showShort(InvocieManageActivity.this, "没有更多数据");
                        } else {
                            currentPage++;
                            loadInvoices();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

    }

    private void loadInvoices() {
        String filter = "1=1" + "and uid=" + PrefsUtil.get("uid", "");
        RequestParams params = new RequestParams("http://newapi.platform.example/api/billService.aspx");
        params.b("action", "findbill");
        params.b("guid", PrefsUtil.get("guid", ""));
        params.b("uid", PrefsUtil.get("uid", ""));
        params.b("currentpage", currentPage + "");
        params.b("pagesize", "10");
        params.b("filter", filter);
        params.b("order", "ctime desc");
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.requestList(this, "invoice_list", params);
    }

    @Override
    protected void initViews() {
        d.e().a(this);
        tv_title.setText("发票管理");
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.titlebar_color));
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @b(a = {R.id.my_swipe}, c = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh() {
        dataList.clear();
        currentPage = 1;
        loadInvoices();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @b(a = R.id.btn_left)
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
        swipeRefreshLayout.setRefreshing(false);
        InVoiceListInfo inVoiceListInfo = (InVoiceListInfo) obj;
        totalPage = inVoiceListInfo.getTotalPage();
        ArrayList<InVoiceListInfo.DataBean> listInfoData = (ArrayList<InVoiceListInfo.DataBean>) inVoiceListInfo.getData();
        dataList.addAll(listInfoData);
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
    }
}
