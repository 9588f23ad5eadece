/*
 * Turns a list of exam attempts into ListView rows using a view holder. A row is inflated once,
 * xUtils fills the holder's annotated TextViews, and the holder is stored in the view's tag so
 * recycled rows skip the lookup. Every bind rewrites all four texts and the state colour.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ClassInfoExamInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for one training's exam attempts (考试记录): attempt number, score, passed or not, and
 * the time. Note the list comes first in the constructor.
 */
public class ExaminationRecordAdapter extends BaseAdapter {
    private ArrayList<ClassInfoExamInfo.DataBean> mList;
    private LayoutInflater mInflater;

    public ExaminationRecordAdapter(ArrayList<ClassInfoExamInfo.DataBean> data, Context context) {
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
        ClassInfoExamInfo.DataBean item = mList.get(i);
        RecordViewHolder viewHolder;
        // A null convertView means no row is free for reuse, so one is inflated and its holder
        // attached; otherwise the holder stored in the tag is read back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_exam_record, null);
            viewHolder = new RecordViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) convertView.getTag();
        }
        // The attempt number comes from the row position, not from the data, so it counts in list
        // order: position 0 reads 第1次考试 and position 2 reads 第3次考试.
        viewHolder.tv_title.setText("第" + (i + 1) + "次考试");
        viewHolder.tv_score.setText("成绩：" + item.getF_exam_score() + "分");
        // Only the value 1 counts as passed; any other value, 0 included, shows 不合格. Both branches
        // set the colour, so a recycled row never keeps the colour of the other state.
        if (item.getI_isqualified() == 1) {
            viewHolder.tv_state.setText("合格");
            viewHolder.tv_state.setTextColor(Color.parseColor("#1e88e5"));
        } else {
            viewHolder.tv_state.setText("不合格");
            viewHolder.tv_state.setTextColor(Color.parseColor("#ff5a00"));
        }
        viewHolder.tv_time.setText("考试时间：" + item.getS_createTime());
        return convertView;
    }

    class RecordViewHolder {
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_score)
        private TextView tv_score;
        @ViewInject(R.id.tv_item_state)
        private TextView tv_state;
        @ViewInject(R.id.tv_item_time)
        private TextView tv_time;
    }
}
