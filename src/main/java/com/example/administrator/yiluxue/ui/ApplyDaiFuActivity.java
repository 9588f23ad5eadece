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
 * 申请代付：显示要代付的订单号和金额
 */
public class ApplyDaiFuActivity extends BaseActivity2 {

    @ViewInject(R.id.include_apply_daifu_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_daifu_code)
    private TextView tv_code;
    @ViewInject(R.id.tv_daifu_total)
    private TextView tv_total;

    private String orderCode;
    private String total;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_daifu;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("申请代付");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        orderCode = getIntent().getStringExtra("code");
        total = getIntent().getStringExtra("total");
        tv_code.setText("订单编号：" + orderCode);
        tv_total.setText("代付金额：" + total + "元");
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
