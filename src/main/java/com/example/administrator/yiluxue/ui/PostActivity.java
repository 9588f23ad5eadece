/*
 * Publishes a new forum thread. The publish button trims and checks the title, then the content,
 * and only when both are non-empty sends a form POST with the stored uid and guid. On success it
 * closes the running ForumActivity and starts a new one, so the forum screen the user returns to
 * is a new instance. On failure it shows the returned message.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.manager.ActivityManager;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发帖（社区交流）: 发布后重新打开论坛列表
 */
public class PostActivity extends BaseActivity {

    @ViewInject(R.id.include_post_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.txt_right)
    private TextView txt_right;
    @ViewInject(R.id.et_post_title)
    private EditText et_title;
    @ViewInject(R.id.et_post_content)
    private EditText et_content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("发帖");
        txt_right.setText("发布");
        txt_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event({R.id.btn_left, R.id.txt_right})
    private void onClick(View view) {
        // btn_left and txt_right share this handler; returning here stops the back button from
        // running the validation below.
        if (view.getId() == R.id.btn_left) {
            finish();
            return;
        }
        // Because of trim, input made only of spaces counts as empty.
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        // The title is checked first, so when both fields are empty only the title prompt appears.
        if (title.isEmpty()) {
            ToastUtil.showToast(this, "请输入标题");
        } else if (content.isEmpty()) {
            ToastUtil.showToast(this, "请输入内容");
        } else {
            RequestParams params = new RequestParams("http://api.edu-platform.example/api/postService.aspx");
            params.addBodyParameter("action", "addpost");
            // The identity fields are read from prefs at send time, not cached in the activity.
            params.addBodyParameter("uid", prefs.getString("uid", ""));
            params.addBodyParameter("guid", prefs.getString("guid", ""));
            params.addBodyParameter("name", title);
            params.addBodyParameter("content", content);
            new HttpRequest(this).addPost(this, "add_post", params);
        }
    }

    @Override
    public void onSuccess(String tag, Object result) {
        ToastUtil.showToast(this, "发帖成功！");
        // Closing the existing forum screen before starting one makes the started ForumActivity a
        // new instance, not an older one left on the stack.
        ActivityManager.getInstance().finishActivity("ForumActivity");
        activityNavigator.startActivity(this, new Intent(this, ForumActivity.class), false);
    }

    @Override
    public void onFailure(String tag, Object result) {
        ToastUtil.showToast(this, result.toString());
    }
}
