/*
 * Lists help article titles with the position as item id; getView inflates a row only when none is
 * offered for reuse, then just sets its text.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.HelpInfo;

import java.util.ArrayList;

/**
 * Adapter for the help articles: one title per row (the row layout is the TextView itself).
 */
public class HelpAdapter extends BaseAdapter {
    private ArrayList<HelpInfo.DataBean> mList;
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show after
     * notifyDataSetChanged.
     */
    public HelpAdapter(Context context, ArrayList<HelpInfo.DataBean> data) {
        mList = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Reused rows are taken as they are; the cast below relies on the root of item_help being
        // a TextView and would throw a ClassCastException otherwise.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_help, null);
        }
        ((TextView) convertView).setText(mList.get(i).getTitle());
        return convertView;
    }
}
