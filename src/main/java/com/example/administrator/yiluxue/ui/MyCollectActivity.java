/*
 * Fetches the user's favourited courses in one request and shows them with
 * ClassResourceListAdapter; tapping one opens ClassResourceActivity with its id. The list starts
 * empty and only onSuccess fills it, setting a new adapter over courseList.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.ClassResourceListAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassResourceListInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏：服务器记录的收藏课程，点击进入课程
 */
public class MyCollectActivity extends BaseActivity {

    @ViewInject(R.id.include_my_collect_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lv_list)
    private ListView lv_list;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    /**
     * The item click reads positions from this list, so it must stay the adapter's data. Replies
     * are appended to it rather than replacing it.
     */
    private ArrayList<ClassResourceListInfo.DataBean> courseList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("我的收藏");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams("http://api.learning.example/api/Course/GetCollectionList_APP");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", prefs.getString("uid", ""));
        // Only the first page of up to 100 favourites is requested, and nothing here loads more.
        map.put("pageindex", 1);
        map.put("pagesize", 100);
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(map));
        new HttpRequest(this).requestCourseList(this, "collect_list", params);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // addAll appends, so a second reply would add its courses after the first ones.
        courseList.addAll(((ClassResourceListInfo) result).getData());
        // A new adapter is built over courseList each time a reply arrives.
        lv_list.setAdapter(new ClassResourceListAdapter(this, courseList));
        tv_empty.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String tag, Object result) {
        // Failure shows the empty hint unconditionally, which matches the list's state because
        // only onSuccess fills courseList.
        tv_empty.setVisibility(View.VISIBLE);
        ToastUtil.showToast(this, String.valueOf(result));
    }

    @Event(value = R.id.lv_list, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ClassResourceActivity.class);
        // The course id is sent as a string built from getI_id.
        intent.putExtra("id", courseList.get(position).getI_id() + "");
        activityNavigator.startActivity(this, intent, true);
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
