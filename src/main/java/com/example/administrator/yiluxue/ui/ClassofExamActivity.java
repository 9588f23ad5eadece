package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 考试中心（id：培训班 id）
 */
public class ClassofExamActivity extends BaseActivity2 {

    @ViewInject(R.id.include_classof_exam_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private String tid;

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

    @Event({R.id.btn_left, R.id.btn_exam_record})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_exam_record:
                Intent intent = new Intent(this, ExaminationRecordActivity.class);
                intent.putExtra("tid", Integer.parseInt(tid));
                activityNavigator.startActivity(this, intent, true);
                break;
        }
    }
}
