/*
 * Serves fragments to a ViewPager by position from a list the caller owns. It also offers
 * bindTabs, which ties a row of tab TextViews to the pager both ways: tab clicks move the pager,
 * and page changes recolour the tabs.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each, with optional tab titles.
 */
public class MyFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public MyFragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public MyFragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, the list needs an entry for every fragment position, or get
        // throws; without titles every page title is null.
        return titles == null ? null : titles.get(position);
    }

    // 页签 i 对应第 i 页：点击切到该页，当前页的页签变蓝
    public static void bindTabs(final ViewPager pager, final TextView... tabs) {
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each click listener keeps its own page index, not the
            // changing loop variable.
            final int page = i;
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(page));
        }
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setTextColor(i == position ? 0xff2b89f6 : 0xff333333);
                }
            }
        };
        pager.addOnPageChangeListener(listener);
        // Called once by hand so the tabs are coloured before any page change fires, with tab 0
        // shown as current.
        listener.onPageSelected(0);
    }
}
