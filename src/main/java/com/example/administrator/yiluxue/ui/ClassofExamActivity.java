/*
 * Shows a training class's exam settings and lets the user start the exam or open past records.
 * The class id comes from the "id" extra in initData. Every onResume sends the exam-info request
 * again, so the remaining attempt count is current after coming back from an exam. onSuccess
 * stores the response in examInfo and renders it. The start button only acts once examInfo is
 * loaded and attempts remain.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.ClassofExamInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 考试中心（id：培训班 id）
 */
public class ClassofExamActivity extends BaseActivity {

    @ViewInject(R.id.include_classof_exam_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_exam_name)
    private TextView tv_exam_name;
    @ViewInject(R.id.tv_exam_info)
    private TextView tv_exam_info;

    private String tid;
    /**
     * Null until the first response arrives. Until then, taps on the start button are ignored.
     */
    private ClassofExamInfo.DataBean examInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classof_exam;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("考试中心");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        tid = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //考完回来时刷新剩余次数
        RequestParams params = new RequestParams("http://api.study.example/api/ExamSetting/GetClassExamInfo_APP");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", prefs.getString("uid", ""));
        map.put("tid", tid);
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(map));
        new HttpRequest(this).getExamInfo(this, "exam_info", params);
    }

    @Event({R.id.btn_left, R.id.btn_start_exam, R.id.btn_exam_record})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_start_exam:
                // A tap before the exam info has loaded does nothing, with no message.
                if (examInfo == null) {
                    break;
                }
                // Zero or negative remaining attempts block the start with a toast.
                if (examInfo.getI_surpluscount() <= 0) {
                    ToastUtil.showToast(this, "您的考试次数已用完");
                    break;
                }
                Intent exam = new Intent(this, ExamingActivity.class);
                // The whole exam info object goes to the exam screen as JSON under "dateList".
                exam.putExtra("dateList", JsonUtil.toJson(examInfo));
                activityNavigator.startActivity(this, exam, true);
                break;
            case R.id.btn_exam_record:
                Intent intent = new Intent(this, ExaminationRecordActivity.class);
                // The record screen receives tid as an int. The "id" extra must be an integer
                // string or parseInt throws.
                intent.putExtra("tid", Integer.parseInt(tid));
                activityNavigator.startActivity(this, intent, true);
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // Only one request type is made here, so every success is treated as exam info.
        examInfo = ((ClassofExamInfo) result).getData();
        tv_exam_name.setText(examInfo.getS_trainClassName());
        // For example, 90 minutes, 100 points, 60 to pass and 2 attempts left render as four lines
        // ending in "剩余考试次数：2次".
        tv_exam_info.setText("考试时长：" + examInfo.getI_examMinute() + "分钟\n试卷满分：" + examInfo.getF_examfullmarks()
                + "分\n及格分数：" + examInfo.getF_qualifiedScore() + "分\n剩余考试次数：" + examInfo.getI_surpluscount() + "次");
    }

    @Override
    public void onFailure(String tag, Object result) {
        ToastUtil.showToast(this, result.toString());
    }
}
