/*
 * Binds course catalogue rows. getView turns one ClassResourceListInfo.DataBean into the strings a
 * row needs and hands them to the static courseRow, which inflates or recycles an
 * item_class_resource view and fills it; priceText gives the price label. Because courseRow takes
 * plain strings, other adapters can use the same row without sharing this data type.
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
import com.example.administrator.yiluxue.ui.entity.ClassResourceListInfo;
import com.example.administrator.yiluxue.util.ValidateUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for the course catalogue rows (课程资源): picture, name, lecturer, hours, learners and price, or "已购买" once bought. It holds the caller's list directly; changes show after notifyDataSetChanged().
 * Its courseRow also binds the rows of ContentFragmentAdapter and SearchFragmentAdapter.
 */
public class ClassResourceListAdapter extends BaseAdapter {
    private ArrayList<ClassResourceListInfo.DataBean> mList;
    private Context mContext;

    public ClassResourceListAdapter(Context context, ArrayList<ClassResourceListInfo.DataBean> data) {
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
        ClassResourceListInfo.DataBean item = mList.get(i);
        // The number line joins the lesson count and the learner count: 12 and 300 give "12课时 ·
        // 300人学习". A bought course (i_isBuy 1) shows "已购买" in place of its price.
        return courseRow(mContext, convertView, item.getS_phoneImg(), item.getS_courseName(), item.getS_expertName(),
                item.getI_classesNum() + "课时 · " + item.getI_SalesNum() + "人学习",
                item.getI_isBuy() == 1 ? "已购买" : priceText(item.getD_price()));
    }

    // 课程行：图片、课程名、主讲、number 行与价格
    static View courseRow(Context context, View convertView, String pic, String name, String expert, String number, String price) {
        CourseViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_resource, null);
            viewHolder = new CourseViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CourseViewHolder) convertView.getTag();
        }
        // pic is appended to a fixed host prefix; the app icon is shown until the image loads.
        Glide.with(context).load("https://files.learning.example/course/" + pic)
                .placeholder(R.mipmap.app_icon).into(viewHolder.img_pic);
        viewHolder.tv_title.setText(name);
        viewHolder.tv_expert.setText("主讲：" + expert);
        viewHolder.tv_number.setText(number);
        viewHolder.tv_price.setText(price);
        return convertView;
    }

    static String priceText(double price) {
        // Exactly zero gives "免费"; any other price is cast to float, formatted by ValidateUtil and
        // prefixed with "¥".
        return price == 0 ? "免费" : "¥" + ValidateUtil.formatPrice((float) price);
    }

    /**
     * Static so that the static courseRow can create it without an adapter instance.
     */
    static class CourseViewHolder {
        @ViewInject(R.id.img_item_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_content)
        private TextView tv_expert;
        @ViewInject(R.id.tv_item_number)
        private TextView tv_number;
        @ViewInject(R.id.tv_item_price)
        private TextView tv_price;
    }
}
