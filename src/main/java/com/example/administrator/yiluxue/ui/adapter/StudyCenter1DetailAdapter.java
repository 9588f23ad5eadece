/*
 * Lists the courses to pick from, each with picture, name, lesson count, price and a check box.
 * getView binds a row and attaches one click handler to both the box and the row. A click flips
 * the check flag on the item in the current list, redraws every row from the flags, and passes the
 * whole current list to the listener. setNewData swaps which list is current, so the listener
 * always gets the list that is on screen.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.listener.SelectClassListener;
import com.example.administrator.yiluxue.ui.entity.CheckClassListInfo;
import com.example.administrator.yiluxue.util.ValidateUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for the courses to choose from (选课中心). Tapping a row or its check box flips the
 * course's check state, redraws, and hands the whole list to the listener by the course type
 * i_ctype: 1 专业课 → onZhuanyeClassChecked, 2 公需课 → onGongxuClassChecked, 3 选修课 →
 * onXuanClassChecked.
 */
public class StudyCenter1DetailAdapter extends BaseAdapter {
    /**
     * Check state lives on these items, not on the views, so it survives row recycling. If
     * setNewData is later given this same list again, its ticks come back.
     */
    private ArrayList<CheckClassListInfo.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * After every toggle this receives the full current list, never only the course that changed.
     */
    private SelectClassListener listener;

    public StudyCenter1DetailAdapter(Context context, ArrayList<CheckClassListInfo.DataBean> data, SelectClassListener listener) {
        mContext = context;
        mList = data;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Shows another list (another course type) in place of the current one.
     */
    public void setNewData(ArrayList<CheckClassListInfo.DataBean> data) {
        // The list is taken as given, not copied, so ticks made here stay on the caller's own
        // items.
        mList = data;
        notifyDataSetChanged();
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
        // Declared final so that the click handler made below for this position can reach this
        // item.
        final CheckClassListInfo.DataBean item = mList.get(i);
        SelectViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_study_detail1, null);
            viewHolder = new SelectViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelectViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load("https://files.learning.example/course/" + item.getS_phoneImg())
                .placeholder(R.mipmap.app_icon).into(viewHolder.img_pic);
        viewHolder.tv_title.setText(item.getS_courseName());
        viewHolder.tv_number.setText(item.getI_classesNum() + "课时");
        // The double price is narrowed to float before ValidateUtil.formatPrice formats it.
        viewHolder.tv_price.setText("¥" + ValidateUtil.formatPrice((float) item.getD_price()));
        // Set from the item on every bind, or a recycled box would keep another course's tick.
        viewHolder.cb_check.setChecked(item.isCheck());
        // A new handler is made on each bind and replaces the one a recycled row carried, so a
        // click always acts on the item now shown.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the CheckBox has already toggled the box itself. notifyDataSetChanged
                // then redraws all rows from the item flags, which keeps box and flag in step. A
                // tap on the row but off the box changes only the flag and relies on this redraw.
                item.setCheck(!item.isCheck());
                notifyDataSetChanged();
                // An i_ctype other than 1, 2 or 3 still flips the flag and redraws, but calls no
                // listener method.
                switch (item.getI_ctype()) {
                    case 1:
                        listener.onZhuanyeClassChecked(mList);
                        break;
                    case 2:
                        listener.onGongxuClassChecked(mList);
                        break;
                    case 3:
                        listener.onXuanClassChecked(mList);
                        break;
                }
            }
        };
        viewHolder.cb_check.setOnClickListener(toggle);
        // The same handler on the row makes a tap anywhere in the row act like a tap on the box.
        convertView.setOnClickListener(toggle);
        return convertView;
    }

    class SelectViewHolder {
        @ViewInject(R.id.cb_item_check)
        private CheckBox cb_check;
        @ViewInject(R.id.img_item_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_number)
        private TextView tv_number;
        @ViewInject(R.id.tv_item_price)
        private TextView tv_price;
    }
}
