/*
 * Shows an exam score passed in the intent together with a verdict: full marks, failed or passed.
 * initData reads score, markScore and sumScore, each defaulting to 0, and picks the message; both
 * buttons simply close the screen.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 考试结果
 */
@ContentView(R.layout.activity_testresult)
public class TestResultActivity extends BaseActivity {

    @ViewInject(R.id.tv_score)
    private TextView tv_score;
    @ViewInject(R.id.btn_test)
    private TextView btn_makesure;
    @ViewInject(R.id.tv_result)
    private TextView tv_result;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.include_testresult_view)
    private LinearLayout includeView;
    private int score;
    private int markScore;
    private int sumScore;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_testresult;
    }
    @Override
    protected void initData() {
        // The check order matters. Equality with sumScore is tested first, so if all extras are
        // missing (all 0) the full-marks text is shown.
        score = getIntent().getIntExtra("score", 0);
        markScore = getIntent().getIntExtra("markScore", 0);
        sumScore = getIntent().getIntExtra("sumScore", 0);
        tv_score.setText(score + "");
        // Example with sumScore 100 and markScore 60: a score of 100 shows full marks, 59 shows
        // the fail string and 60 shows the pass string.
        if (score == sumScore) {
            tv_result.setText("恭喜您！满分"+sumScore+"分！");
        } else if (score < markScore) {
            tv_result.setText(getString(R.string.weitongguo));
        } else {
            tv_result.setText(getString(R.string.tongguo));
        }
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("考试结果");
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
     * 各种点击
     * @param view
     */
    @Event(value = {R.id.btn_left, R.id.btn_test})
    private void onClick(View view) {
        // The back button and the confirm button both just finish the activity; nothing is
        // returned to the caller.
        switch (view.getId()) {
            case R.id.btn_left://返回
                finish();
                break;
            case R.id.btn_test://确定
                finish();
                break;
        }
    }
}
