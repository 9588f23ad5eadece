/*
 * Shows the courses of one enrolled class in three lists (professional, compulsory and elective),
 * each with learned and total class-hour sums. initData reads the class id and the hanging and
 * cheat settings from the intent, then calls loadCourseList. That method requests 30 courses per
 * page under the tag "list_checkClass2". onSuccess sorts each bean into a list by I_ctype and adds
 * its hours to running totals. The paging state and the six totals are shared: page 1 resets them
 * and later pages add to them. Reaching the bottom of the scroll requests the next page. Returning
 * from ClassResourceActivity with result 8 reloads from page 1.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.StudyCenter1Detai2Adapter;
import com.example.administrator.yiluxue.ui.entity.StudyCenterDetailInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.view.MyListView;
import com.example.administrator.yiluxue.view.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 学习中心培训班课程列表
 */
@ContentView(R.layout.activity_studydetail1)
public class StudyCenterDetails2Activity extends BaseActivity implements MyScrollView.OnScrollToBottomListener {

    @ViewInject(R.id.tv_welcome)
    private TextView tv_welcome;
    @ViewInject(R.id.welcome_layout)
    private LinearLayout welcome_layout;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.include_studydetail1_view)//包裹的view
    private LinearLayout includeView;

    //顶部
    @ViewInject(R.id.tv_selectZ_learnClassNum_tv)//已学习专业课学时
    private TextView selectZ_learnClassNum_tv;
    @ViewInject(R.id.tv_selectZ_totalClassNum_tv)//专业课总学时
    private TextView selectZ_totalClassNum_tv;
    @ViewInject(R.id.tv_selective_learnClassNum_tv)//已选修学时
    private TextView selective_learnClassNum_tv;
    @ViewInject(R.id.tv_selective_totalClassNum_tv)//选修学时总学时
    private TextView selective_totalClassNum_tv;
    @ViewInject(R.id.tv_require_learnClassNum_tv)//已必修学时
    private TextView require_learnClassNum_tv;
    @ViewInject(R.id.tv_require_totalClassNum_tv)//必修学时总学时
    private TextView require_totalClassNum_tv;

    //列表
    @ViewInject(R.id.layout_select)//选修课
    private RelativeLayout mSelectLayout;

    /**
     * This class id and the three settings below arrive as string extras from the starting intent
     * and are forwarded unchanged to ClassResourceActivity for every course.
     */
    private String tid;//培训班id;
    private String selIsHanging;// 是否监听挂机
    private String setHangningTime;// 挂机时间
    private String selIsCheat;// 是否防作弊
    @ViewInject(R.id.layout_must)//必修课
    private RelativeLayout mMustLayout;
    @ViewInject(R.id.class_muststudy_list)//必修课
    private MyListView mMustStudyList;
    @ViewInject(R.id.class_couldstudy_list)//选修课
    private MyListView mCouldStudyList;
    @ViewInject(R.id.class_professionalstudy_list)//专业课
    private MyListView mProfessinalStudyList;
    @ViewInject(R.id.layout_professional)//专业课
    private RelativeLayout mProfessional;

    /**
     * Each adapter is created on the first non-empty data for its list and then reused; it holds
     * the matching list below, which is only mutated in place.
     */
    private StudyCenter1Detai2Adapter mustAdapter;//必修课程
    private StudyCenter1Detai2Adapter professionalAdapter;//专业课程
    private StudyCenter1Detai2Adapter couldAdapter;//选修课程

    private ArrayList<StudyCenterDetailInfo.DataBean> mustStudyData;//必修课程
    private ArrayList<StudyCenterDetailInfo.DataBean> professionalData;//专业课程
    private ArrayList<StudyCenterDetailInfo.DataBean> couldStudyData;//选修课程

    //已加载各页课程的学时合计
    private int selective_learn = 0;//已选学时
    private int require_learn = 0;//已必学时
    private int professional_learn = 0;//已选专学时
    /**
     * Totals sum I_classhournum and learned values sum I_learningClassCount; all six reset only
     * when page 1 arrives.
     */
    private int selective_total = 0;//总选修学时
    private int must_total = 0;//总必修学时
    private int professional_total = 0;//总专业修学时

    @ViewInject(R.id.my_scorllView)
    private MyScrollView mScrollView;

    /**
     * 翻页
     */
    private int pageIndex = 1;
    /**
     * pageCount is overwritten from each successful reply; pageIndex starts at 1 and goes back to
     * 1 on a reload.
     */
    private int pageCount = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studydetail1;
    }

    @Override
    protected void initData() {
        // Uses the injected mScrollView, so view injection must already have happened when
        // initData runs.
        mScrollView.setOnScrollToBottomLintener(this);
        tv_title.setText("学习中心");
        Intent intent = getIntent();
        tid = intent.getStringExtra("tid");
        selIsHanging = intent.getStringExtra("selIsHanging");
        setHangningTime = intent.getStringExtra("setHangningTime");
        selIsCheat = intent.getStringExtra("selIsCheat");
        mustStudyData = new ArrayList<>();
        professionalData = new ArrayList<>();
        couldStudyData = new ArrayList<>();
        // The first load fetches page 1.
        loadCourseList();
    }

    @Override
    protected void onResume() {
        // Nothing reloads on resume; progress is refreshed only through onActivityResult.
        super.onResume();
    }

    /**
     * 调用接口查询课程列表
     */
    private void loadCourseList() {
        RequestParams params = new RequestParams("http://newapi.training.example/api/UserTrainCourse/GetUserLearningCourseList_APP");
        // Body: class id, user id from preferences, a fixed page size of 30 and the current
        // pageIndex.
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);//班级id
        map.put("uid", prefs.getString("uid", ""));
        map.put("pagesize", 30);
        map.put("pageindex", pageIndex);
        String json = JsonUtil.mapToJson(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        LogUtil.logError("****学习中心 课程列表params**" + params + " , json : " + json);
        // Replies come back tagged "list_checkClass2", which onSuccess checks before touching the
        // lists.
        new HttpRequest(this).getClassCourses(this, "list_checkClass2", params);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
    }

    /**
     * 设置状态栏
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        //状态栏设置
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);//状态栏设置
    }


    /**
     * 活动各种点击操作
     */
    @Event(value = {R.id.btn_left, R.id.img_guanbi})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left: //顶部返回按钮
                finish();
                break;
            case R.id.img_guanbi: //关闭欢迎按钮
                welcome_layout.setVisibility(View.GONE);
                break;
        }
    }


    // 课程列表点击进入课程资源页
    @Event(value = {R.id.class_muststudy_list, R.id.class_couldstudy_list, R.id.class_professionalstudy_list}, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent's id decides which list position indexes, e.g. position 2 in the elective list
        // reads couldStudyData.get(2). An id outside the three cases leaves courseId as "".
        Intent intent = new Intent(this, ClassResourceActivity.class);
        //课程id
        String courseId = "";
        switch (parent.getId()) {
            case R.id.class_muststudy_list://必修课列表
                courseId = mustStudyData.get(position).getI_id() + "";
                break;
            case R.id.class_couldstudy_list://选修课程列表
                courseId = couldStudyData.get(position).getI_id() + "";
                break;
            case R.id.class_professionalstudy_list://专业课列表
                courseId = professionalData.get(position).getI_id() + "";
                break;
        }
        intent.putExtra("id", courseId);
        intent.putExtra("tid", tid);
        intent.putExtra("selIsHanging", selIsHanging);
        intent.putExtra("setHangningTime", setHangningTime);
        intent.putExtra("selIsCheat", selIsCheat);
        // Request code 110 is what onActivityResult matches to refresh progress.
        startActivityForResult(intent, 110);
    }

    /**
     * 上一个页面销毁，重新获取数据显示进度
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8 for request 110 triggers a reload. Resetting pageIndex to 1 makes
        // onSuccess treat the reply as page 1, so it also zeroes the totals.
        if (resultCode == 8 && requestCode == 110) {
            LogUtil.logError("上一个页面销毁，重新获取数据显示进度");
            mustStudyData.clear();
            couldStudyData.clear();
            professionalData.clear();
            pageIndex = 1;
            loadCourseList();
        }
    }

    /**
     * 返回失败
     */
    @Override
    public void onFailure(String url, Object result) {
        // Failures are only logged; the lists and totals keep their current values.
        super.onFailure(url, result);
        LogUtil.logError("handleActionError : " + result);
    }

    /**
     * 返回成功数据
     */
    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        StudyCenterDetailInfo dataInfo = (StudyCenterDetailInfo) result;
        // An empty page shows a toast and leaves the lists, totals and pageCount unchanged.
        if (dataInfo.getData() == null || dataInfo.getData().toString().equals("[]")) {
            ToastUtil.showToast(this, "暂无数据");
        } else {
            List<StudyCenterDetailInfo.DataBean> list = dataInfo.getData();
            LogUtil.logError("学习中心返回数据 ：" + list.toString());
            if (url.equals("list_checkClass2")) {
                pageCount = dataInfo.getPagecount();
                // Page 1 restarts everything: the lists are emptied and all six sums zeroed, while
                // later pages append and keep summing. Example: page 1 with compulsory courses of
                // 10 and 6 hours gives must_total 16; a 4-hour compulsory course on page 2 raises
                // it to 20.
                if (pageIndex == 1) {
                    mustStudyData.clear();
                    couldStudyData.clear();
                    professionalData.clear();
                    selective_learn = require_learn = professional_learn = selective_total = must_total = professional_total = 0;
                }
                // A bean whose I_ctype is not 1, 2 or 3 is skipped and counted in no total.
                for (StudyCenterDetailInfo.DataBean bean : list) {
                    if (bean.getI_ctype() == 1) {//专业课
                        //更新总学时数量
                        professional_total += bean.getI_classhournum();
                        //总已学习学时数量
                        professional_learn += bean.getI_learningClassCount();
                        professionalData.add(bean);
                    } else if (bean.getI_ctype() == 2) {//必修课
                        //更新总学时数量
                        must_total += bean.getI_classhournum();
                        //已必修学时
                        require_learn += bean.getI_learningClassCount();
                        mustStudyData.add(bean);
                    } else if (bean.getI_ctype() == 3) {//选修课
                        //更新总学时数量
                        selective_total += bean.getI_classhournum();
                        //已选修学时
                        selective_learn += bean.getI_learningClassCount();
                        couldStudyData.add(bean);
                    }
                }
                // The labels always show the sums over every page loaded so far, not just the
                // latest page.
                selectZ_learnClassNum_tv.setText(professional_learn + "");
                selectZ_totalClassNum_tv.setText(professional_total + "");

                require_learnClassNum_tv.setText(require_learn + "");
                require_totalClassNum_tv.setText(must_total + "");

                selective_learnClassNum_tv.setText(selective_learn + "");
                selective_totalClassNum_tv.setText(selective_total + "");
                //必修
                if (mustStudyData.size() == 0) {
                    mMustLayout.setVisibility(View.GONE);
                } else {
                    mMustLayout.setVisibility(View.VISIBLE);
                    if (mustAdapter == null) {
                        mustAdapter = new StudyCenter1Detai2Adapter(StudyCenterDetails2Activity.this, mustStudyData);
                    }
                    mMustStudyList.setAdapter(mustAdapter);
                }
                LogUtil.logError("必修课列表数量 ： " + mustStudyData.size());
                //选修
                if (couldStudyData.size() == 0) {
                    mSelectLayout.setVisibility(View.GONE);
                } else {
                    mSelectLayout.setVisibility(View.VISIBLE);
                    if (couldAdapter == null) {
                        couldAdapter = new StudyCenter1Detai2Adapter(StudyCenterDetails2Activity.this, couldStudyData);
                    }
                    mCouldStudyList.setAdapter(couldAdapter);
                }
                LogUtil.logError("选修课列表数量 ： " + couldStudyData.size());
                //专业课
                if (professionalData.size() == 0) {
                    mProfessional.setVisibility(View.GONE);
                } else {
                    mProfessional.setVisibility(View.VISIBLE);
                    if (professionalAdapter == null) {
                        professionalAdapter = new StudyCenter1Detai2Adapter(this, professionalData);
                    }
                    mProfessinalStudyList.setAdapter(professionalAdapter);
                }
                LogUtil.logError("专业课列表数量 ： " + professionalData.size());
            }
        }
    }

    /**
     * 滚动到底部加载更多数据
     *
     * @param isBottom
     */
    @Override
    public void onScrollToBottom(boolean isBottom) {
        // More is loaded only when the scroll view reports the bottom and the professional list's
        // last row is visible. Example: with pageCount 3, pageIndex 2 fetches page 3, and at
        // pageIndex 3 a no-more-data toast shows instead.
        if (isBottom && mProfessinalStudyList.getLastVisiblePosition() == mProfessinalStudyList.getCount() - 1) {
            if (pageIndex <= pageCount) {
                if (pageIndex == pageCount) {
                    ToastUtil.showToast(this, "没有更多数据");
                } else {
                    pageIndex++;
                    loadCourseList();
                }
            }

        }
    }
}
