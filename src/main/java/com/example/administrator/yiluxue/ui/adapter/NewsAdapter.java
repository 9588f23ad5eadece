/*
 * Binds news entries to recycled rows. A holder for the three annotated TextViews is injected by
 * xUtils once per new row and kept in the view tag, and every bind copies title, summary and time
 * unchanged from the entry at that position.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for news rows: title, summary and publishing time.
 */
public class NewsAdapter extends BaseAdapter {
    private ArrayList<NewsListInfo.DataBean> mList;
    private LayoutInflater mInflater;

    public NewsAdapter(Context context, ArrayList<NewsListInfo.DataBean> data) {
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
        NewsListInfo.DataBean item = mList.get(i);
        NewsViewHolder viewHolder;
        // A null convertView means there is nothing to recycle, so a row is inflated and its
        // holder attached; otherwise the tag gives the holder back without further view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_news, null);
            viewHolder = new NewsViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewsViewHolder) convertView.getTag();
        }
        // The texts are neither formatted nor labelled here, so the time appears exactly as the
        // entry stores it.
        viewHolder.tv_title.setText(item.getS_title());
        viewHolder.tv_content.setText(item.getS_description());
        viewHolder.tv_time.setText(item.getS_createTime());
        return convertView;
    }

    class NewsViewHolder {
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_content)
        private TextView tv_content;
        @ViewInject(R.id.tv_item_time)
        private TextView tv_time;
    }
}
