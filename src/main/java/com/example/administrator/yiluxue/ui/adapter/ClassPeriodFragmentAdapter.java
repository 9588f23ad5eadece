package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;

import java.util.ArrayList;
import java.util.Locale;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for the lessons (课时) of one course: number and name, video length (i_timelength, in
 * seconds, shown as mm:ss) and whether the lesson has been started or learned (i_isfirst == 1). isDown marks
 * a list of lessons cached on the phone; className and classId name the course the lessons
 * belong to.
 */
public class ClassPeriodFragmentAdapter extends BaseAdapter {
    private ArrayList<ClassResourceInfo.ListBean> mList;
    private LayoutInflater mInflater;
    private boolean isDown;
    private String className;
    private String classId;

    public ClassPeriodFragmentAdapter(Context context, ArrayList<ClassResourceInfo.ListBean> data, boolean isDown,
                                      String className, String classId) {
        mList = data;
        mInflater = LayoutInflater.from(context);
        this.isDown = isDown;
        this.className = className;
        this.classId = classId;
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
        ClassResourceInfo.ListBean item = mList.get(i);
        PeriodViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_class_period, null);
            viewHolder = new PeriodViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PeriodViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText("第" + (i + 1) + "节  " + item.getS_className());
        int seconds = item.getI_timelength();
        viewHolder.tv_time.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        if (isDown) {
            viewHolder.tv_state.setText("已缓存");
        } else {
            viewHolder.tv_state.setText(item.getI_isfirst() == 1 ? "已学习" : "未学习");
        }
        return convertView;
    }

    class PeriodViewHolder {
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_item_state)
        private TextView tv_state;
    }
}
