/*
 * Lists the courses the user has chosen across their training classes. initData fetches the
 * classes, onSuccess sends one course request for each class with chosen courses, and each reply
 * is appended to a shared adapter. courseList and tids grow together, so a list position gives
 * both the course and the class it came from when ClassResourceActivity is opened. The list order
 * follows the order in which course replies arrive.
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
import com.example.administrator.yiluxue.ui.adapter.StudyCenter1Detai2Adapter;
import com.example.administrator.yiluxue.ui.entity.StudyCenterDetailInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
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
 * 我的课程：各培训班中已购买的课程及学习进度，点击进入课程
 */
public class MyClassActivity extends BaseActivity {

    @ViewInject(R.id.include_my_class_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lv_list)
    private ListView lv_list;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    private ArrayList<StudyCenterDetailInfo.DataBean> courseList = new ArrayList<>();
    /**
     * Runs parallel to courseList: entry i is the class id, as a string, of course i.
     */
    private ArrayList<String> tids = new ArrayList<>();
    private StudyCenter1Detai2Adapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_class;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("我的课程");
        // The adapter wraps courseList itself, so appending to that list and calling
        // notifyDataSetChanged is enough to refresh it.
        adapter = new StudyCenter1Detai2Adapter(this, courseList);
        lv_list.setAdapter(adapter);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    // 先取用户的培训班，再取有已购课程的班的课程
    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("trainYears", "");
        map.put("uid", prefs.getString("uid", ""));
        map.put("peixunRW", 1);
        // The "study_list" tag routes the class reply to the first branch of onSuccess.
        new HttpRequest(this).getStudyList(HttpRequest.REQUEST_TYPE, this, "study_list",
                params("http://newapi.training.example/api/Trainclass/GetUsersTrainClassByPage_App", map));
    }

    private RequestParams params(String url, Map<String, Object> map) {
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(map));
        return params;
    }

    @Override
    public void onSuccess(String tag, Object result) {
        if (tag.equals("study_list")) {
            for (StudyCenterInfo.DataBean trainClass : ((StudyCenterInfo) result).getData()) {
                // Classes whose getI_selClassNum is 0 are skipped, so no course request is sent
                // for them.
                if (trainClass.getI_selClassNum() == 0) {
                    continue;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("tid", trainClass.getI_id() + "");
                map.put("uid", prefs.getString("uid", ""));
                // Each class gets a single request for one page of up to 100 courses.
                map.put("pagesize", 100);
                map.put("pageindex", 1);
                // The class id is appended to the tag, for example "class_courses12" for class 12,
                // so the reply can recover its class.
                new HttpRequest(this).getClassCourses(this, "class_courses" + trainClass.getI_id(),
                        params("http://newapi.training.example/api/UserTrainCourse/GetUserLearningCourseList_APP", map));
            }
        } else {
            for (StudyCenterDetailInfo.DataBean course : ((StudyCenterDetailInfo) result).getData()) {
                courseList.add(course);
                // Stripping the "class_courses" prefix from the tag gives back the class id, for
                // example "12", stored once per course.
                tids.add(tag.substring("class_courses".length()));
            }
            adapter.notifyDataSetChanged();
        }
        // After the class reply this still shows the empty hint while course replies are pending,
        // and it stays visible if every class was skipped.
        tv_empty.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String tag, Object result) {
        // A failed request shows the hint only when nothing has loaded yet, so one failing class
        // does not hide courses already listed.
        tv_empty.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);
        ToastUtil.showToast(this, String.valueOf(result));
    }

    @Event(value = R.id.lv_list, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ClassResourceActivity.class);
        // Both ids go as strings, and the true argument is passed to activityNavigator unchanged.
        intent.putExtra("id", courseList.get(position).getI_id() + "");
        intent.putExtra("tid", tids.get(position));
        activityNavigator.startActivity(this, intent, true);
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
