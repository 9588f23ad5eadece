/*
 * Shows the privacy policy page. Its content comes from the activity_privacy_protocol layout; the
 * code only sets the title, fits the status bar to the header and closes on the back button.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 隐私政策（用户协议）
 */
public class PrivacyProtocolActivity extends BaseActivity {

    @ViewInject(R.id.include_privacy_protocol_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_protocol;
    }

    @Override
    protected void initView() {
        // Injection must come first, since tv_title is null before it.
        x.view().inject(this);
        tv_title.setText("隐私政策");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
