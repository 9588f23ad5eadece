/*
 * Lists the user's past training classes from a JSON endpoint, appending results to dataList,
 * which a HistoryAdapter displays. A grey "no information" text appears when a response is empty
 * or a request fails. initData sends the first request, pull-to-refresh clears the list and
 * restarts at page 1, and scrolling to the bottom may ask for the next page. Responses arrive
 * through onSuccess and onFailure under the tag "study_list". The adapter is built once, on the
 * first non-empty response, and is only notified after that, because it shares dataList.
 */
package com.example.administrator.yiluxue.ui;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.HistoryAdapter;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@org.xutils.view.annotation.ContentView(R.layout.activity_studycenter)
public class HistoryClassActivity extends BaseActivity implements AbsListView.OnScrollListener{

    @ViewInject(R.id.my_listview)
    private ListView mListView;
    @ViewInject(R.id.tv_title)
    private TextView mTv_title;
    @ViewInject(R.id.lin_studycenter)
    private LinearLayout includeView;
    @ViewInject(R.id.tsMsg)
    private TextView txtMsg;
    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private int currentPage=1;
    private int totalPage;
    private HistoryAdapter adapter;
    private ArrayList<StudyCenterInfo.DataBean> dataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studycenter;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        mTv_title.setText("历史培训");
        txtMsg.setText("暂无信息");
        txtMsg.setTextColor(Color.GRAY);
        mListView.setOnScrollListener(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this,includeView);
    }

    @Override
    protected void initData() {
        dataList=new ArrayList<>();
        requestClassList();
    }

    private void requestClassList() {
        RequestParams params = new RequestParams("http://newapi.study.example/api/Trainclass/GetUsersTrainClassByPage_App");
        Map<String,Object> map=new HashMap<>();
        map.put("trainYears","");
        map.put("uid", prefs.getString("uid",""));
        map.put("peixunRW",2);
        // The map is serialized to JSON and sent as the raw request body instead of as form
        // fields, because setAsJsonContent is set.
        String json= JsonUtil.mapToJson(map);
        LogUtil.logError("历史培训班列表params : "+params+" , json :"+json);
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        new HttpRequest(this).getStudyList(HttpRequest.REQUEST_TYPE, this, "study_list", params);
    }

    @Event(R.id.btn_left)
    private void onClick(View view){
        // Only btn_left is registered for this handler, so the switch has a single case.
        switch (view.getId()){
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Event(value = R.id.swipe_Layout, type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh(){
        // Emptying the list first and notifying the adapter makes the old rows disappear while the
        // refresh is in flight.
        dataList.clear();
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        currentPage=1;
        requestClassList();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last row on screen; the page comparison then
        // either shows the no-more-data toast or asks for the next page.
        if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition()==view.getCount()-1){

            //一页数据显示完了，加载下一页数据
            if(currentPage<=totalPage){
                if(currentPage==totalPage){
                    ToastUtil.showToast(this,"没有更多数据");
                }else {
                    currentPage+=1;
                    requestClassList();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onSuccess(String tag, Object response) {
        // Stops the refresh spinner for any tag, before the tag is checked.
        mSwipeRefreshLayout.setRefreshing(false);
        if("study_list".equals(tag)){
            StudyCenterInfo studyListInfo= (StudyCenterInfo) response;

            // Treats both a null list and one whose toString is "[]" as empty; in that case txtMsg
            // is shown and dataList is left untouched, so rows from earlier pages stay listed.
            if(studyListInfo.getData()==null || studyListInfo.getData().toString().equals("[]")){
                txtMsg.setVisibility(View.VISIBLE);
                LogUtil.logError("暂无数据");
            }else{
                txtMsg.setVisibility(View.GONE);
                dataList.addAll(studyListInfo.getData());
                if(adapter==null){
                    adapter=new HistoryAdapter(this,dataList);
                    mListView.setAdapter(adapter);
                }
                else{
                    //刷新列表
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(String tag, Object response) {
        // Shows the no-information text on any failure and leaves dataList as it is.
        mSwipeRefreshLayout.setRefreshing(false);
        LogUtil.logError("handleActionError : "+response);
        txtMsg.setVisibility(View.VISIBLE);
    }
}
