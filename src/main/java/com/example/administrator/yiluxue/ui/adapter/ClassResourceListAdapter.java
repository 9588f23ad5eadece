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
 */
public class ClassResourceListAdapter extends BaseAdapter {
    private ArrayList<ClassResourceListInfo.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public ClassResourceListAdapter(Context context, ArrayList<ClassResourceListInfo.DataBean> data) {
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
        ClassResourceListInfo.DataBean item = mList.get(i);
        CourseViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_class_resource, null);
            viewHolder = new CourseViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CourseViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load("https://files.learning.example/course/" + item.getS_phoneImg())
                .placeholder(R.mipmap.app_icon).into(viewHolder.img_pic);
        viewHolder.tv_title.setText(item.getS_courseName());
        viewHolder.tv_expert.setText("主讲：" + item.getS_expertName());
        viewHolder.tv_number.setText(item.getI_classesNum() + "课时 · " + item.getI_SalesNum() + "人学习");
        if (item.getI_isBuy() == 1) {
            viewHolder.tv_price.setText("已购买");
        } else {
            viewHolder.tv_price.setText(item.getD_price() == 0 ? "免费" : "¥" + ValidateUtil.formatPrice((float) item.getD_price()));
        }
        return convertView;
    }

    class CourseViewHolder {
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
