/*
 * Fetches help entries from a paged server endpoint, appends each page to helpItems and shows them
 * through a HelpAdapter. Pull-to-refresh restarts from page 1, and scrolling to the bottom
 * requests the next page. Each request goes through HttpRequest with the tag "help_us", and its
 * result comes back into onSuccess or onFailure, which update the paging state. The adapter is
 * created on the first successful response and is only notified after that, because it holds the
 * same helpItems list. Tapping an entry passes that entry's HTML content to HelpDetailActivity.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.HelpAdapter;
import com.example.administrator.yiluxue.ui.entity.HelpInfo;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@org.xutils.view.annotation.ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity implements AbsListView.OnScrollListener{

    @ViewInject(R.id.my_listview)
    private ListView mListView;
    @ViewInject(R.id.tv_title)
    private TextView mTv_title;
    @ViewInject(R.id.include_help_view)
    private LinearLayout includeView;
    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Sent as "pagesize" with every request, so changing it changes how many rows each scroll-load
     * appends.
     */
    private int pageSize=10;
    private int currentPage=1;
    /**
     * Stays 0 until the first response arrives; until then the scroll handler's check
     * currentPage<=totalPage fails, so no page load starts.
     */
    private int totalPage;

    private HelpAdapter adapter;

    private ArrayList<HelpInfo.DataBean> helpItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        mTv_title.setText("帮助信息");
        //设置刷新图标颜色
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        mListView.setOnScrollListener(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this,includeView);
    }

    @Override
    protected void initData() {
        helpItems =new ArrayList<>();
        requestHelpList();
    }

    public void requestHelpList() {
        RequestParams params = new RequestParams("http://newapi.study.example/api/helpusService.aspx");
        params.addBodyParameter("action", "findhelpusall");
        // guid and uid come from stored preferences and are sent as empty strings when missing.
        params.addBodyParameter("guid", prefs.getString("guid",""));
        params.addBodyParameter("uid", prefs.getString("uid",""));
        params.addBodyParameter("pagesize", pageSize+"");
        params.addBodyParameter("currentpage", currentPage+"");
        params.addBodyParameter("filter", "");
        params.addBodyParameter("order", "");

        // The activity is passed as the callback, so the response arrives at onSuccess or
        // onFailure below.
        new HttpRequest(this).getHelpList(this, "help_us", params);
    }

    @Event(R.id.btn_left)
    private void onClick(View view){
        finish();
    }

    @Event(value = R.id.swipe_Layout, type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh(){
        // The list is cleared before the request, not after it, so stale rows vanish at once;
        // notifying the adapter keeps the ListView in step with the emptied list.
        helpItems.clear();
        if(adapter!=null) adapter.notifyDataSetChanged();
        currentPage=1;
        requestHelpList();
    }

    @Event(value = R.id.my_listview, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        //跳转页面
        Intent intent=new Intent(this,HelpDetailActivity.class);
        // helpItems.get(position) works because the adapter is built on this same list, so the
        // rows match helpItems one to one.
        intent.putExtra("html", helpItems.get(position).getContent());
        activityNavigator.startActivity(this,intent, true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling stops with the last row visible. Example: with totalPage 3 and
        // currentPage 1 it loads page 2, and at currentPage 3 it shows the no-more-data toast.
        if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition()==view.getCount()-1){

            //一页数据显示完了，加载下一页数据
            if(currentPage<=totalPage){
                if(currentPage==totalPage){
                        ToastUtil.showToast(this,"没有更多数据");
                }else {
                    currentPage+=1;
                    requestHelpList();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onSuccess(String tag, Object response) {
        super.onSuccess(tag,response);

        mSwipeLayout.setRefreshing(false);

        HelpInfo helpInfo= (HelpInfo) response;

        totalPage=helpInfo.getTotalPage();
        // Takes the page number from the response, so local paging follows the page the server
        // actually returned.
        currentPage=helpInfo.getCurrentPage();

        List<HelpInfo.DataBean> items = helpInfo.getData();

        // A null data list adds nothing but still lets the adapter be created below, so an empty
        // list is displayed.
        if(items!=null){
            //将数据保存
            helpItems.addAll(items);
        }

        if(adapter==null){
            adapter=new HelpAdapter(this,helpItems);
            mListView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String tag, Object response) {
        super.onFailure(tag,response);
        mSwipeLayout.setRefreshing(false);
        // Undoes the increment made before a failed next-page request, so the next scroll retries
        // the same page; page 1 never drops below 1.
        if(currentPage>1) currentPage-=1;
    }
}
