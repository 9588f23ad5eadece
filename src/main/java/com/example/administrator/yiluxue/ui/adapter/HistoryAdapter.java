/*
 * Binds past training entries to list rows through a view holder stored in each row's tag.
 * Inflation and xUtils injection happen once per row view, while every bind rewrites the name,
 * year, progress and pass state.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for past trainings (历史培训): name, year, learning progress, and whether the training
 * was passed.
 */
public class HistoryAdapter extends BaseAdapter {
    private ArrayList<StudyCenterInfo.DataBean> mList;
    private LayoutInflater mInflater;

    public HistoryAdapter(Context context, ArrayList<StudyCenterInfo.DataBean> data) {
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
        StudyCenterInfo.DataBean item = mList.get(i);
        HistoryViewHolder viewHolder;
        // A new row is inflated and injected only when ListView has none to recycle.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_history, null);
            viewHolder = new HistoryViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(item.getS_name());
        // The year goes into the view with id tv_item_time, which the holder calls tv_year.
        viewHolder.tv_year.setText("培训年度：" + item.getI_trainYears());
        // Progress is printed as the entry holds it, followed by a percent sign; a value of 80
        // gives 学习进度：80%.
        viewHolder.tv_progress.setText("学习进度：" + item.getF_Learning_Progress() + "%");
        // Only 1 means passed; 0 or any other value shows 未通过. Setting the text on every bind
        // clears the state left over from a recycled row.
        viewHolder.tv_state.setText(item.getI_isqualified() == 1 ? "已通过" : "未通过");
        return convertView;
    }

    class HistoryViewHolder {
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_time)
        private TextView tv_year;
        @ViewInject(R.id.tv_item_progress)
        private TextView tv_progress;
        @ViewInject(R.id.tv_item_state)
        private TextView tv_state;
    }
}
