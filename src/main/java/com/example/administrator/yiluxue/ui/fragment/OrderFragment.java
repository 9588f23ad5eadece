/*
 * Shows a paged list of the user's orders for the type passed in the arguments under "type", with
 * pull to refresh and a further page when the list is scrolled to the end. onCreateView injects
 * the views and reads the type in initListView, which also attaches the scroll listener. initData
 * then creates the list and requests the first page. The type is turned into a state value for
 * each request. onSuccess appends rows, stores the page count and creates the adapter once over
 * the same orderList.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.ui.adapter.OrderListAdapter;
import com.example.administrator.yiluxue.ui.entity.OrderListNewInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的订单
 */
@ContentView(R.layout.fragment_order)
public class OrderFragment extends BaseFragment {

    @ViewInject(R.id.my_listView)
    private ListView my_listView;
    @ViewInject(R.id.my_swipe)
    private SwipeRefreshLayout swipeRefreshLayout;

    private View rootView;
    private OrderListAdapter adapter;
    /**
     * Created in initData; onRefresh and onSuccess use it, so it must exist before any reply or
     * refresh.
     */
    private ArrayList<OrderListNewInfo.DataBean> orderList;

    private boolean viewCreated = false;
    /**
     * The 1-based page last requested; the scroll listener and onFailure move it.
     */
    private int pageIndex = 1;
    /**
     * 0 until the first success, so before then pageIndex 1 is greater and scrolling to the end
     * does nothing.
     */
    private int pageCount;
    /**
     * Set in initListView before the first loadOrders; the "type" argument must be present,
     * because loadOrders calls equals on it.
     */
    private String orderType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = x.view().inject(this, inflater, container);
        // initListView must run before initData, because loadOrders reads the orderType that it
        // sets.
        initListView();
        viewCreated = true;
        lazyLoad();
        initData();
        return rootView;
    }

    private void initData() {
        orderList = new ArrayList<>();
        loadOrders();
    }

    public void loadOrders() {
        String url = "http://newapi.example/api/Orders/GetListByPageApp";
        RequestParams params = new RequestParams(url);

        // Type "1" sends state "2", type "2" sends state "1", and any other type sends an empty
        // state.
        String state = "";
        if (orderType.equals("1")) {
            state = "2";
        } else if (orderType.equals("2")) {
            state = "1";
        }
        HashMap<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("uid", prefs.getString("uid", ""));
        // Every value, page numbers included, is sent as a string in the JSON body; 15 orders are
        // requested per page.
        jsonMap.put("pagesize", "15");
        jsonMap.put("pageindex", "" + pageIndex);
        jsonMap.put("state", state);
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(jsonMap));

        LogUtil.logInfo("\n ****params** : " + params + "jsonMap = " + jsonMap.toString() +
                "\n paramsBodyContent : " + params.getBodyContent());
        HttpRequest request = new HttpRequest(getActivity());
        // The reply is tagged "order_list", which onSuccess checks.
        request.getOrderList(this, "order_list", params);
    }

    @Event(value = R.id.my_listView, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void initListView() {
        // 该 Fragment 要显示的订单类型
        orderType = getArguments().getString("type");
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        my_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The same end-of-list rule as the news list: with pageCount 2, it loads page 2,
                // then shows a toast on the next scroll to the end.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (pageIndex > pageCount) return;
                    if (pageIndex == pageCount) {
                        ToastUtil.showToast(getContext(), "没有更多数据");
                    } else {
                        pageIndex++;
                        loadOrders();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Event(value = R.id.my_swipe, type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh() {
        // The old rows are cleared and notified before the first page is requested again.
        orderList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadOrders();
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (viewCreated && isVisibleToUser) {

        }
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        // Only the order list reply is handled here; other tags pass to the base class alone.
        if ("order_list".equals(url)) {
            swipeRefreshLayout.setRefreshing(false);

            OrderListNewInfo info = (OrderListNewInfo) result;

            // pageCount is updated on every reply, even one with no rows.
            pageCount = info.getPagecount();
            ArrayList<OrderListNewInfo.DataBean> data = (ArrayList<OrderListNewInfo.DataBean>) info.getData();

            orderList.addAll(data);
            if (adapter == null) {
                // The adapter is created once, holding orderList and orderType; later pages only
                // notify it.
                adapter = new OrderListAdapter(getActivity(), orderList, orderType);
                my_listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(String url, Object result) {
        super.onFailure(url, result);
        // Failure stops the spinner and steps back from the page that failed, so the next scroll
        // asks for it again; the list keeps what it had.
        swipeRefreshLayout.setRefreshing(false);
        if (pageIndex > 1) {
            pageIndex--;
        }
    }
}
