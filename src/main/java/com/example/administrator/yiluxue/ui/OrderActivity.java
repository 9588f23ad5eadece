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
public class OrderActivity extends BaseActivity2 {

    @ViewInject(R.id.include_order_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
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
    private TextView[] tabs;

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
        tabs = new TextView[]{tv_order_all, tv_order_paid, tv_order_unpaid};
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (String type : orderTypes) {
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? 0xff2b89f6 : 0xff333333);
        }
    }

    @Event({R.id.btn_left, R.id.txt_right, R.id.tv_order_all, R.id.tv_order_paid, R.id.tv_order_unpaid})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.txt_right:
                activityNavigator.startActivity(this, new Intent(this, InvocieManageActivity.class), true);
                break;
            case R.id.tv_order_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_order_paid:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_order_unpaid:
                viewPager.setCurrentItem(2);
                break;
        }
    }
}
