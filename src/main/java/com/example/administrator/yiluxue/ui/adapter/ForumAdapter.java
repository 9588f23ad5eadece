/*
 * Binds forum post entries to recycled list rows. The holder built on first inflation is kept in
 * the view tag, Glide loads the author's picture into the avatar, and five text fields are filled
 * straight from the entry. The Context is kept only for Glide; the inflater serves new rows.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ForumListInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for the forum posts (社区交流): author avatar and name, time, title, text, and the view
 * and reply counts.
 */
public class ForumAdapter extends BaseAdapter {
    private ArrayList<ForumListInfo.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public ForumAdapter(Context context, ArrayList<ForumListInfo.DataBean> data) {
        mContext = context;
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
        ForumListInfo.DataBean item = mList.get(i);
        ForumViewHolder viewHolder;
        // Inflate and inject only when there is no row to reuse; the tag then carries the holder
        // for later binds.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_forum, null);
            viewHolder = new ForumViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ForumViewHolder) convertView.getTag();
        }
        // The picture path is appended to a fixed base address. While the image loads, Glide shows
        // the placeholder, so a recycled row does not keep showing the previous post's avatar in
        // the meantime.
        Glide.with(mContext).load("https://media.edu-platform.example/" + item.getHeadpic())
                .placeholder(R.mipmap.fanbingbing).into(viewHolder.img_pic);
        viewHolder.tv_name.setText(item.getUsername());
        viewHolder.tv_time.setText(item.getCtime());
        viewHolder.tv_title.setText(item.getName());
        viewHolder.tv_content.setText(item.getContent());
        // View and reply counts share one line: 8 views and 2 replies give "浏览 8  回复 2", with two
        // spaces before the reply part.
        viewHolder.tv_number.setText("浏览 " + item.getPageview() + "  回复 " + item.getCommentcount());
        return convertView;
    }

    class ForumViewHolder {
        @ViewInject(R.id.img_item_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_item_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_item_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_content)
        private TextView tv_content;
        @ViewInject(R.id.tv_item_number)
        private TextView tv_number;
    }
}
