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
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.fragment.ClassPeriodFragment;
import com.example.administrator.yiluxue.ui.fragment.ProfessionalIntroduceFragment;
import com.example.administrator.yiluxue.util.EventDispatcher;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 课程资源页：课程简介 + 课程目录（课时列表），点击课时播放
 */
public class ClassResourceActivity extends BaseActivity2 implements EventDispatcher.EventListener {

    @ViewInject(R.id.include_class_resource_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_lesson_name)
    private TextView tv_lesson_name;
    @ViewInject(R.id.tv_tab_intro)
    private TextView tv_tab_intro;
    @ViewInject(R.id.tv_tab_period)
    private TextView tv_tab_period;
    @ViewInject(R.id.vp_class_resource)
    private ViewPager viewPager;

    // 课程简介（html）、课程图片，由 ProfessionalIntroduceFragment 读取
    public String courseIntro = "";
    public String courseImage = "";
    // 课时列表，由 ClassPeriodFragment 读取
    public ArrayList<ClassResourceInfo.ListBean> classPeriodList = new ArrayList<>();

    private String courseId;
    private String clickSoure;
    private String tid;
    private String selIsHanging;
    private String setHangningTime;
    private String selIsCheat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_resource;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("课程资源");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("id");
        clickSoure = intent.getStringExtra("clickSoure");
        tid = intent.getStringExtra("tid");
        selIsHanging = intent.getStringExtra("selIsHanging");
        setHangningTime = intent.getStringExtra("setHangningTime");
        selIsCheat = intent.getStringExtra("selIsCheat");
        // 学习中心（requestCode 110）收到 8 后刷新学习进度
        setResult(8);
        initPager();
        EventDispatcher.getInstance().register("videostate", this);
    }

    private void initPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ProfessionalIntroduceFragment());
        ClassPeriodFragment periodFragment = new ClassPeriodFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isdown", false);
        bundle.putBoolean("isbuy", false);
        bundle.putBoolean("iscenter", tid != null);
        bundle.putString("className", "");
        bundle.putString("classId", courseId);
        bundle.putString("tid", tid != null ? tid : "0");
        bundle.putString("selIsHanging", selIsHanging);
        bundle.putString("setHangningTime", setHangningTime);
        bundle.putString("selIsCheat", selIsCheat);
        periodFragment.setArguments(bundle);
        fragments.add(periodFragment);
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
        tv_tab_intro.setTextColor(position == 0 ? 0xff2b89f6 : 0xff333333);
        tv_tab_period.setTextColor(position == 1 ? 0xff2b89f6 : 0xff333333);
    }

    @Event({R.id.btn_left, R.id.tv_tab_intro, R.id.tv_tab_period})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_tab_intro:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_period:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    // 课时被点击（ClassPeriodFragment 发出 "videostate"）
    @Override
    public void onEvent(Bundle bundle) {
        int position = bundle.getInt("position");
        tv_lesson_name.setText(classPeriodList.get(position).getS_className());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unregister("videostate", this);
    }
}
