/*
 * Builds the order screen as a ViewPager of OrderFragment pages, one per entry of orderTypes, and
 * gives each page its type through a "type" argument. Tabs are handed to bindTabs in the same
 * order as the pages, so page i goes with tab i. The right-hand header text becomes an entry to
 * invoice management. Both header buttons share one click handler keyed on view id.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.fragment.OrderFragment;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 我的订单：每个订单状态一页 OrderFragment
 */
public class OrderActivity extends BaseActivity {

    @ViewInject(R.id.include_order_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Labelled and made visible in initView; tapping it opens InvocieManageActivity.
     */
    @ViewInject(R.id.txt_right)
    private TextView txt_right;
    @ViewInject(R.id.tv_order_all)
    private TextView tv_order_all;
    @ViewInject(R.id.tv_order_paid)
    private TextView tv_order_paid;
    @ViewInject(R.id.tv_order_unpaid)
    private TextView tv_order_unpaid;
    @ViewInject(R.id.vp_order)
    private ViewPager viewPager;

    // 页签对应的 OrderFragment type："0" 全部，"1" 已支付（state 2），"2" 待支付（state 1）
    private final String[] orderTypes = {"0", "1", "2"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("我的订单");
        txt_right.setText("发票管理");
        txt_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // A new Bundle per page keeps the three "type" arguments separate.
        for (String type : orderTypes) {
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The order of these views must follow orderTypes: all, paid, unpaid.
        MyFragmentViewPagerAdapter.bindTabs(viewPager, tv_order_all, tv_order_paid, tv_order_unpaid);
    }

    @Event({R.id.btn_left, R.id.txt_right})
    private void onClick(View view) {
        // Both ids are wired by the single @Event above; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.txt_right:
                activityNavigator.startActivity(this, new Intent(this, InvocieManageActivity.class), true);
                break;
        }
    }
}
