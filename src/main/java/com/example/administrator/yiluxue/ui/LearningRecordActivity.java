/*
 * Shows the user's training-class learning records in a RecyclerView, twenty per page. loadRecords
 * posts a JSON body with pageIndex, uid and pageSize, tagged "Trainclass/GetUserLearningPage".
 * onSuccess, matching that tag, stores the page count and appends non-empty pages to recordList,
 * which the adapter also holds. Pull-to-refresh resets to page one and clears the list, and a
 * downward scroll that settles on the last row requests the next page. Tapping an item's
 * certificate view opens CertificateActivity with that record's id.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.manager.ActivityJumper;
import com.example.administrator.yiluxue.ui.adapter.LearningRecordAdapter;
import com.example.administrator.yiluxue.ui.adapter.base.BaseRecyclerAdapter;
import com.example.administrator.yiluxue.ui.entity.LearningRecordInfo;
import com.example.administrator.yiluxue.util.DateUtils;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 功能描述: 学习记录
 */

public class LearningRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemChildClickListener {


    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private LearningRecordAdapter adapter;
    private LinearLayout titleLayout;

    private TextView emptyView;
    /**
     * 1-based page requested next; raised by load-more and reset by refresh.
     */
    private int pageIndex = 1;
    /**
     * Page count from the server; it stays 0 until a response carries a non-zero value, so before
     * that any bottom scroll only shows the no-more-data toast.
     */
    private int pageCount = 0;
    /**
     * Same list instance the adapter was built with, so clearing or appending here changes what it
     * shows.
     */
    private ArrayList<LearningRecordInfo.DataBean> recordList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_learning_record;
    }

    @Override
    protected void initView() {
        titleLayout = (LinearLayout) findViewById(R.id.include_title_layout);
        setTitleText("培训班学习记录");
        setupTitleBar(this, "");
        initSwipeLayout();
        initRecycler();

        emptyView = (TextView) findViewById(R.id.tv_learn_record_not_msg);
    }

    private void initSwipeLayout() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_learn_record);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        // This activity is the refresh listener, so a pull calls onRefresh.
        swipeLayout.setOnRefreshListener(this);
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_learn_record);
        //使用线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recordList = new ArrayList<>();
        adapter = new LearningRecordAdapter(recordList);
        //设置适配器
        recyclerView.setAdapter(adapter);

        //TODO ===== 实现自动加载更多 start =====
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Records whether the last scroll step moved down; the end-of-list check needs it so
            // that settling at the bottom after an upward scroll loads nothing.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With pageCount 3: at pageIndex 2 a settled downward scroll to the last item
                    // moves to 3 and loads; at 3 it only shows the no-more-data toast.
                    if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 && scrolledDown) {
                        if (pageIndex >= pageCount) {
                            ToastUtil.showToast(LearningRecordActivity.this, "没有更多数据");
                        } else {
                            pageIndex++;
                            loadRecords();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;
            }
        });

        //监听子视图的点击事件
        adapter.setItemChildClickListener(this);
        //TODO ===== end =====
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The row is fetched from the adapter's own data by the clicked position.
        LearningRecordInfo.DataBean dataBean = (LearningRecordInfo.DataBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_item_learn_record_cert:
                // Logs the record id, name, end time and a timestamp for today's date;
                // Long.parseLong throws NumberFormatException if the converted date string is not
                // numeric.
                LogUtil.logError("查看证书11111：" + dataBean.getI_id() + "-" + dataBean.getS_name() + "\t position: " + position
                        + "\n dataBean.getS_etime: " + dataBean.getS_etime() + "\n todayNow: " + System.currentTimeMillis()
                        + "\n today: " + Long.parseLong(DateUtils.toTimestamp(DateUtils.currentTime("yyyy-MM-dd"), "yyyy-MM-dd")));

                //TODO ###直接跳转证书页面###
                Intent intent = new Intent();
                intent.setClass(LearningRecordActivity.this, CertificateActivity.class);
                // The integer id goes out as a string extra under "id".
                intent.putExtra("id", Integer.toString(dataBean.getI_id()));
                ActivityJumper.getInstance().startActivity(LearningRecordActivity.this, intent, true);
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, titleLayout);
    }

    @Override
    protected void initData() {
        loadRecords();
    }

    //TODO 加载学习记录
    private void loadRecords() {
        RequestParams requestParams = new RequestParams("http://newapi.platform.example/api/Trainclass/GetUserLearningPage");
        Map<String, Object> map = new HashMap<>();
        // pageIndex is read at call time, so callers change it before calling.
        map.put("pageIndex", pageIndex);
        map.put("uid", prefs.getString("uid", ""));
        map.put("pageSize", 20);
        String jsonMap = JsonUtil.mapToJson(map);
        LogUtil.logError("学习记录-培训班列表params : " + requestParams + " , json :" + jsonMap);
        // The map is sent as a JSON request body rather than as form fields.
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonMap);
        HttpRequest httpRequest = new HttpRequest(this);
        // The tag string given here is what onSuccess and onFailure compare url against, so all
        // three must stay identical.
        httpRequest.getLearningRecords(this, "Trainclass/GetUserLearningPage", requestParams);
    }

    //TODO RecycleView 下拉刷新实现
    @Override
    public void onRefresh() {
        // Resetting the page and emptying the list before loading keeps the new first page from
        // landing after the old rows.
        pageIndex = 1;
        if (recordList != null) {
            recordList.clear();
            adapter.notifyDataSetChanged();
        }
        loadRecords();
    }

    @Override
    public void onSuccess(String url, Object obj) {
        swipeLayout.setRefreshing(false);
        //TODO "学习记录"
        if ("Trainclass/GetUserLearningPage".equals(url)) {
            LearningRecordInfo learningInfo = (LearningRecordInfo) obj;
            // A zero page count is ignored, keeping the last known value.
            if (learningInfo.getPagecount() != 0) {
                pageCount = learningInfo.getPagecount();
            }
            List<LearningRecordInfo.DataBean> infoDatas = learningInfo.getData();
            // An empty page turns the empty-view text on; a non-empty one hides it, appends the
            // rows and hands the list back to the adapter.
            if (infoDatas.size() == 0) {
                //TODO 首次 或  没有更多数据
                emptyView.setVisibility(View.VISIBLE);
                LogUtil.logError("没有更多数据");
            } else {
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                recordList.addAll(infoDatas);
                LogUtil.logError("mAdapter：" + adapter);
                adapter.setData(recordList);
            }

        }
    }

    @Override
    public void onFailure(String url, Object obj) {
        swipeLayout.setRefreshing(false);
        //TODO "学习记录"
        if ("Trainclass/GetUserLearningPage".equals(url)) {
            // A failed load shows the empty-view text and leaves pageIndex as it was.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the scroll listener, which as an inner class refers to this activity.
        recyclerView.clearOnScrollListeners();
    }
}
