/*
 * Lists entries of amount, time and status in a ListView, with one item_list_tixian row per entry.
 * getView reuses rows through an xUtils-injected holder kept in the row tag, and colours the
 * status according to its exact text.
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
import com.example.administrator.yiluxue.util.ValidateUtil;
import com.example.administrator.yiluxue.ui.entity.TiXianListInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TixianListAdapter extends BaseAdapter {
    private ArrayList<TiXianListInfo.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public TixianListAdapter(Context context, ArrayList<TiXianListInfo.DataBean> data) {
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
        // Positions double as IDs, so an entry's ID changes when entries before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final TiXianListInfo.DataBean item = mList.get(i);
        TixianListViewHolder viewHolder;
        if (convertView == null) {
            // A new row has its fields injected once and its holder cached in the tag; a reused
            // row skips inflation and injection.
            convertView = mInflater.inflate(R.layout.item_list_tixian, null);
            viewHolder = new TixianListViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TixianListViewHolder) convertView.getTag();
        }
        // ValidateUtil.formatPrice formats the amount; the result is shown after the "提现金额" label.
        viewHolder.tv_cash.setText("提现金额" + ValidateUtil.formatPrice((float) item.getCash()));
        // The time and status strings are shown exactly as the entry returns them, with no
        // formatting.
        viewHolder.tv_time.setText(item.getAtime());
        viewHolder.tv_status.setText(item.getStatus());
        // getStatus() must not be null here. Only the exact text "未受理" is red; a reused row
        // gets the layout's grey back.
        if (item.getStatus().equals("未受理")) {
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.price_red));
        } else {
            viewHolder.tv_status.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }

    /**
     * Fields are filled by xUtils from the annotated IDs when getView calls inject on a newly
     * inflated row.
     */
    class TixianListViewHolder {
        @ViewInject(R.id.tv_cash)
        private TextView tv_cash;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_status)
        private TextView tv_status;
    }
}
