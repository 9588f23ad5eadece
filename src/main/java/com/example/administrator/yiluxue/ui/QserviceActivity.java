/*
 * Contact-support screen with a back button that closes it and a call button that opens the phone
 * dialer with the support number filled in.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 联系客服
 */
public class QserviceActivity extends BaseActivity {

    @ViewInject(R.id.include_qservice_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qservice;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("联系客服");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event({R.id.btn_left, R.id.btn_call})
    private void onClick(View view) {
        // One handler serves both buttons, chosen by view id.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_call:
                // ACTION_DIAL only fills in the dialer and waits for the user to press call, so no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
                break;
        }
    }
}
