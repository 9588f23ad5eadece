/*
 * Runs a timed exam. initData reads the exam settings from the "dateList" JSON extra, sets the
 * title, pass mark, full mark and a countdown, then requests the questions for the training id.
 * When the questions arrive, single-choice, multiple-choice and judgement questions are merged
 * into one list; each gets a blank answer record and a TestFragment page, and only then does the
 * countdown start. Submitting by button or on timeout cancels the timer, totals the score from the
 * answer records and posts them; on success, TestResultActivity opens with the score, pass mark
 * and full mark.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.listener.OnTimeUpListener;
import com.example.administrator.yiluxue.util.CountDownTimer;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassofExamInfo;
import com.example.administrator.yiluxue.ui.entity.SubmitExamInfo;
import com.example.administrator.yiluxue.ui.entity.TestListInfo;
import com.example.administrator.yiluxue.ui.entity.TestPutJsonInfo;
import com.example.administrator.yiluxue.ui.fragment.TestFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

// 考试
@ContentView(R.layout.activity_examing)
public class ExamingActivity extends BaseActivity implements OnTimeUpListener {

    private View examView;
    @ViewInject(R.id.tv_className)
    private TextView tv_className;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    //考试信息
    private ClassofExamInfo.DataBean examInfo;
    //试题
    private TestListInfo testList;
    /**
     * Training id, sent as a string with both the question request and the submission.
     */
    private String tid;
    private int examMinutes;
    //倒计时器
    private CountDownTimer countDownTimer;
    private ArrayList<TestListInfo.ListBean> questions;
    /**
     * Holds one answer record per question, in the same order as questions and fragments;
     * submitExam reads only these.
     */
    private ArrayList<TestPutJsonInfo> answers;
    //得分
    private int score;
    //及格分
    private int passScore;
    // 总分
    private int fullScore;
    //适配器
    private MyFragmentViewPagerAdapter pagerAdapter;

    private ArrayList<Fragment> fragments;

    @Override
    protected void initData() {
        // Views are injected here, before setExamInfo writes to tv_className and hands tv_time to
        // the timer.
        x.view().inject(this);
        fragments = new ArrayList<>();
        questions = new ArrayList<>();
        answers = new ArrayList<>();  // 试题答案

        if (getIntent().hasExtra("dateList")) {
            examInfo = JsonUtil.fromJson(getIntent().getStringExtra("dateList"), ClassofExamInfo.DataBean.class);     // 考试
            tid = String.valueOf(examInfo.getI_tid());

            setExamInfo(examInfo);
        }

        RequestParams params = new RequestParams("http://api.study.example/api/ExamSetting/GetTrainExamQuestion_APP");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", prefs.getString("uid", ""));
        map.put("tid", tid);
        String json = JsonUtil.mapToJson(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        LogUtil.logError("开始考试 ， 试题：" + json);
        new HttpRequest(this).getTestList(this, "test_list", params);
    }

    public void setExamInfo(ClassofExamInfo.DataBean info) {

        // i_examMinute arrives as a string and must parse as an integer, or parseInt throws
        // NumberFormatException.
        examMinutes = Integer.parseInt(info.getI_examMinute());

        tv_className.setText(info.getS_majorName());
        passScore = info.getF_qualifiedScore();
        fullScore = info.getF_examfullmarks();

        countDownTimer = new CountDownTimer(examMinutes * 1000 * 60 + Integer.parseInt(info.getI_examMinute()), 1000L, tv_time, this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        Log.e("jl", "考题 initImmersionBar ： " + examView);
        StatusBarUtil.getInstance().setupStatusBar(this, examView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examing;
    }

    @Override
    protected void initView() {
        examView = findViewById(R.id.exam_view);
    }


    @Event({R.id.btn_commit, R.id.btn_next, R.id.btn_last})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                submitExam();
                break;
            case R.id.btn_next:
                // Next stops at the last page and Last stops at the first, showing a toast instead
                // of moving.
                if (viewPager.getCurrentItem() == fragments.size() - 1) {
                    ToastUtil.showToast(this, "已经是最后一题！请确认后提交！");
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                break;
            case R.id.btn_last:
                if (viewPager.getCurrentItem() == 0) {
                    ToastUtil.showToast(this, "已经是第一题！");
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                break;
        }
    }

    /**
     * Called when the countdown reports that time is up, and submits the same way as the commit
     * button.
     */
    @Override
    public void onTimeUp() {
        submitExam();
    }

    private void submitExam() {
        // Stopping the timer first keeps onTimeUp from submitting again after a manual submit.
        countDownTimer.cancel();
        // The score is recomputed from zero on each call, so repeated submissions do not
        // accumulate.
        score = 0;
        JSONArray array = new JSONArray();
        try {
            for (TestPutJsonInfo bean : answers) {  // 试题答案数组
                JSONObject object = new JSONObject();
                object.put("i_qid", bean.getI_qid());
                object.put("s_answers", bean.getS_answers());
                object.put("i_iscorrect", bean.getI_iscorrect());
                // Only records whose i_iscorrect is "1" add their score; e.g. answers marked "1",
                // "0", "1" with scores 2, 2 and 3 give 5. Unanswered questions keep "0" and add
                // nothing.
                if (bean.getI_iscorrect().equals("1")) {
                    score = score + bean.getScore();
                }
                array.put(object);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams("http://api.study.example/api/ExamSetting/ExamCourseSave_APP");
        Map<String, Object> map = new HashMap<>();
        map.put("operateDevice", "android");
        map.put("uid", prefs.getString("uid", ""));
        map.put("tid", tid);
        map.put("score", score);
        // The answers travel as a JSON array string nested inside the outer JSON body.
        map.put("examJson", array.toString());
        String json = JsonUtil.mapToJson(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        LogUtil.logError("提交试卷 ： " + params + " , json ; " + json);
        new HttpRequest(this).commitExam(this, "commit_list", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void onFailure(String tag, Object msg) {
        super.onFailure(tag, msg);
        LogUtil.logError("onError Mes : " + msg.toString());
    }

    @Override
    public void onSuccess(String tag, Object msg) {
        super.onSuccess(tag, msg);

        if (tag.equals("test_list")) {  //试题列表 （单选 、 判断、多选）
            // The groups are appended in order, which sets the page order: all single-choice, then
            // multiple-choice, then judgement questions.
            testList = (TestListInfo) msg;
            LogUtil.logError("考试试题 ：" + testList.toString());
            // 单选
            questions.addAll(testList.getListSingle());
            // 多选
            questions.addAll(testList.getCheckSingle());
            // 判断
            questions.addAll(testList.getJudgeSingle());       //对各种题目综合处理

            // Each question gets a blank answer record (empty answer, i_iscorrect "0"). The record
            // is stored in answers and also passed to that question's fragment under "jsonList",
            // along with its position.
            for (int i = 0; i < questions.size(); i++) {
                TestPutJsonInfo bean = new TestPutJsonInfo();

                bean.setI_qid(String.valueOf(questions.get(i).getI_id()));
                bean.setS_answers("");
                bean.setI_iscorrect("0");

                answers.add(bean);
                TestFragment testFragment = new TestFragment();
                Bundle bundle = new Bundle();    // 传递  listbean 给  testFragment
                bundle.putSerializable("listbean", questions.get(i));
                bundle.putSerializable("jsonList", bean);
                bundle.putInt("position", i);
                testFragment.setArguments(bundle);

                fragments.add(testFragment);
            }
            pagerAdapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);

            // The countdown starts only once the pages exist, so question loading time does not
            // count against the exam.
            countDownTimer.start();
        }

        else if (tag.equals("commit_list")) {
            SubmitExamInfo info = (SubmitExamInfo) msg;
            ToastUtil.showToast(this, info.getData());
            Intent intent = new Intent(this, TestResultActivity.class);
            // The score passed on is the one computed in submitExam, not a value from the server
            // reply.
            intent.putExtra("score", score);
            intent.putExtra("markScore", passScore);
            intent.putExtra("sumScore", fullScore);
            activityNavigator.startActivity(this, intent, false);
        }

    }

}
