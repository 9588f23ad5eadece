/*
 * Collects a free-text feedback message and posts it with the user id. The title bar's right text
 * acts as the submit button, and a reply tagged "feedback" shows a toast and closes the screen.
 */
package com.example.administrator.yiluxue.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
意见反馈
 */
@ContentView(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity {

    @ViewInject(R.id.include_feedback_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_feedback)
    private EditText et_feedBack;
    @ViewInject(R.id.txt_right)
    private TextView tv_commit;

    /**
     * Trimmed content of the input box, refreshed on each submit.
     */
    private String feedbackText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText(getString(R.string.feedback));

        // The right title text is made visible and relabelled so it serves as this screen's submit
        // control.
        tv_commit.setVisibility(View.VISIBLE);
        tv_commit.setText(getString(R.string.commit));
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event({R.id.btn_left,R.id.txt_right})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.txt_right:
                submitFeedback();

        }
    }

    private void submitFeedback(){
        feedbackText = et_feedBack.getText().toString().trim();

        // Input that is empty or only whitespace after trimming is rejected with a toast, and
        // nothing is sent.
        if (TextUtils.isEmpty(feedbackText)){
            ToastUtil.showToast(this,"请输入内容后提交");
        }else {

            RequestParams params = new RequestParams("http://backend.example/api/FeedBack/Add_APP");
            params.setAsJsonContent(true);
            Map<String, Object> map = new HashMap<>();
            map.put("uid", prefs.getString("uid", ""));
            map.put("s_content", feedbackText);
            params.setBodyContent(JsonUtil.mapToJson(map));
            // The result arrives in onSuccess or onFailure under the tag "feedback".
            new HttpRequest(this).postFeedback(this, "feedback", params);

        }

    }

    @Override
    public void onSuccess(String tag, Object msg) {
        super.onSuccess(tag, msg);
        if ("feedback".equals(tag)) {

            ToastUtil.showToast(this,"提交成功！");
            finish();
        }
    }
    @Override
    public void onFailure(String tag, Object msg) {
        super.onFailure(tag, msg);
        // Every failure, whatever its tag, shows the text of the message object.
        ToastUtil.showToast(this, msg.toString());
    }
}
