/*
 * Shows the replies to one post as recycled rows. Each row's holder is created once by xUtils
 * injection and stored in the view tag. Name, time and content are then copied straight from the
 * reply entry with no formatting. The list is the caller's own and is read live on each getCount
 * and getView.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ForumDetailInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for the replies under a forum post: who, when, and what.
 */
public class ForumDetailsAdapter extends BaseAdapter {
    private ArrayList<ForumDetailInfo.DataBean.CommentListBean> mList;
    private LayoutInflater mInflater;

    public ForumDetailsAdapter(Context context, ArrayList<ForumDetailInfo.DataBean.CommentListBean> data) {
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
        ForumDetailInfo.DataBean.CommentListBean item = mList.get(i);
        CommentViewHolder viewHolder;
        // When ListView offers no old row, inflate one and bind the three annotated fields; reused
        // rows already carry their holder in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_forum_comment, null);
            viewHolder = new CommentViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }
        // All three texts are set on every bind, so nothing from the reply previously shown in a
        // recycled row remains.
        viewHolder.tv_name.setText(item.getName());
        viewHolder.tv_time.setText(item.getCtime());
        viewHolder.tv_content.setText(item.getContent());
        return convertView;
    }

    class CommentViewHolder {
        @ViewInject(R.id.tv_item_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_item_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_item_content)
        private TextView tv_content;
    }
}
