/*
 * Backs the course search result ListView, using the position as item id. Each row is handed to
 * ClassResourceListAdapter.courseRow along with the view ListView offers for reuse and five
 * strings taken from the result entry.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.administrator.yiluxue.ui.entity.SearchClassListInfo;

import java.util.ArrayList;

/**
 * Adapter for the course search results: picture, name, lecturer, learners and price. It holds the caller's list directly; changes show after notifyDataSetChanged().
 */
public class SearchFragmentAdapter extends BaseAdapter {
    private ArrayList<SearchClassListInfo.DataBean> mList;
    private Context mContext;

    public SearchFragmentAdapter(Context context, ArrayList<SearchClassListInfo.DataBean> data) {
        mContext = context;
        mList = data;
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
        SearchClassListInfo.DataBean item = mList.get(i);
        // Learners are shown as the sales count plus 人学习, so 0 gives "0人学习"; the price string
        // comes from ClassResourceListAdapter.priceText.
        return ClassResourceListAdapter.courseRow(mContext, convertView, item.getS_phoneImg(), item.getS_courseName(),
                item.getS_expertName(), item.getI_SalesNum() + "人学习", ClassResourceListAdapter.priceText(item.getD_price()));
    }
}
