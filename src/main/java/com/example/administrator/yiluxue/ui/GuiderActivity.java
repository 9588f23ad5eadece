/*
 * Shows a three-page swipeable intro, where each page is a GuiderFragment given one image resource
 * in its arguments bundle under the key "res". initData builds the fragment list and hands it to
 * the pager adapter. A page-change listener shows the enter button only on the last page. Both the
 * skip button and the enter button record through FirstLaunchUtils that the intro has been seen
 * and then open LogInActivity, so both exits lead to the same place.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.fragment.GuiderFragment;
import com.example.administrator.yiluxue.util.FirstLaunchUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@org.xutils.view.annotation.ContentView(R.layout.activity_guider)
public class GuiderActivity extends BaseActivity {

    /**
     * Never read or written below; the pager position is taken from the listener callback instead.
     */
    private int currentPage=0;
    private ArrayList<Fragment> fragments;
    private MyFragmentViewPagerAdapter pagerAdapter;

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.btn_intoapp)
    private TextView btn_intoapp;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guider;
    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields, so viewPager and btn_intoapp stay null until this runs,
        // and initData relies on them being bound.
        x.view().inject(this);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();

        GuiderFragment fragment1 = new GuiderFragment();
        Bundle bundle1=new Bundle();
        bundle1.putInt("res", R.mipmap.img_guider1);
        fragment1.setArguments(bundle1);

        fragments.add(fragment1);

        GuiderFragment fragment2=new GuiderFragment();
        Bundle bundle2 =new Bundle();
        bundle2.putInt("res", R.mipmap.img_guider2);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        GuiderFragment fragment3=new GuiderFragment();
        Bundle bundle3 =new Bundle();
        bundle3.putInt("res", R.mipmap.img_guider3);
        fragment3.setArguments(bundle3);
        fragments.add(fragment3);

        pagerAdapter=new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the third and last fragment added above, so adding or removing a page
                // means changing this number; swiping back from page 2 hides the button again.
                if(position==2){
                    btn_intoapp.setVisibility(View.VISIBLE);
                }
                else
                    btn_intoapp.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Event({R.id.btn_skip, R.id.btn_intoapp})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.btn_skip:
            // btn_skip falls through into the btn_intoapp case, so skipping early and finishing
            // the last page both save the shown flag and open the login screen.
            case R.id.btn_intoapp:
                // 更新引导界面状态
                FirstLaunchUtils.saveGuideShown(this);
                // 跳转到登录界面
                Intent intent=new Intent(this,LogInActivity.class);
                activityNavigator.startActivity(this,intent, false);
                break;
        }
    }
}
