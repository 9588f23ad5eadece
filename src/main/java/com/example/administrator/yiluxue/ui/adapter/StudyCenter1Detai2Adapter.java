/*
 * Feeds a list view one row per chosen course of a training. getView reuses a recycled row and its
 * injected holder, then fills the picture, name, hours learned of the total, and progress from the
 * DataBean at that position. The list passed to the constructor is kept as given, not copied, so
 * the owner sees changes to it after calling notifyDataSetChanged.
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
import com.example.administrator.yiluxue.ui.entity.StudyCenterDetailInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for the chosen courses of a training (学习中心 detail): picture, name, hours learned of
 * the course's hours, and learning progress.
 */
public class StudyCenter1Detai2Adapter extends BaseAdapter {
    /**
     * Rows come straight from this list. It must not be null, because getCount calls size() on it.
     */
    private ArrayList<StudyCenterDetailInfo.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public StudyCenter1Detai2Adapter(Context context, ArrayList<StudyCenterDetailInfo.DataBean> data) {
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
        // The position serves as the id, so ids change whenever the list's order changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        StudyCenterDetailInfo.DataBean item = mList.get(i);
        StudyViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. xUtils fills the holder's
        // @ViewInject fields, and the holder is kept in the view's tag, so a recycled view needs
        // only getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_study_detail2, null);
            viewHolder = new StudyViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StudyViewHolder) convertView.getTag();
        }
        // The image name is appended to a fixed base address. The app icon shows until loading
        // ends, which also clears a recycled row's old picture.
        Glide.with(mContext).load("https://files.learning.example/course/" + item.getS_pcImg())
                .placeholder(R.mipmap.app_icon).into(viewHolder.img_pic);
        viewHolder.tv_title.setText(item.getS_courseName());
        // For example, 3 learned of 10 gives "已学3/10学时".
        viewHolder.tv_number.setText("已学" + item.getI_learningClassCount() + "/" + item.getI_classhournum() + "学时");
        // The progress value is shown as received, e.g. 45 gives "学习进度：45%".
        viewHolder.tv_progress.setText("学习进度：" + item.getI_learningProgress() + "%");
        return convertView;
    }

    class StudyViewHolder {
        @ViewInject(R.id.img_item_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_number)
        private TextView tv_number;
        @ViewInject(R.id.tv_item_progress)
        private TextView tv_progress;
    }
}
