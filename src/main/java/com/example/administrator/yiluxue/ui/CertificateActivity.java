package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查看证书（id：培训班 id）
 */
public class CertificateActivity extends BaseActivity2 {

    @ViewInject(R.id.include_certificate_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.img_certificate)
    private ImageView img_certificate;

    private String tid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("查看证书");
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

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
