/*
 * Fills invoice rows from the caller's list, recycling rows with a holder kept in the tag, so each
 * row view is inflated and injected once. Title, status and time are shown exactly as the entry
 * holds them. Only the order code gets a label, and only the amount gets a currency sign and
 * formatting.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.InVoiceListInfo;
import com.example.administrator.yiluxue.util.ValidateUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for the invoices (发票管理): header, state, order code, time and amount.
 */
public class InvoiceManageAdapter extends BaseAdapter {
    private ArrayList<InVoiceListInfo.DataBean> mList;
    private LayoutInflater mInflater;

    public InvoiceManageAdapter(Context context, ArrayList<InVoiceListInfo.DataBean> data) {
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
        InVoiceListInfo.DataBean item = mList.get(i);
        InvoiceViewHolder viewHolder;
        // Inflate and inject only for a fresh row; reused rows give back their holder through
        // getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_invoice, null);
            viewHolder = new InvoiceViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InvoiceViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(item.getTitle());
        // The status text comes straight from the entry; no mapping from codes to words happens
        // here.
        viewHolder.tv_state.setText(item.getStatus());
        viewHolder.tv_code.setText("订单号：" + item.getOrdercode());
        viewHolder.tv_time.setText(item.getCtime());
        // The amount is cast to float and handed to ValidateUtil.formatPrice, and the ¥ sign is
        // put in front of whatever string comes back.
        viewHolder.tv_price.setText("¥" + ValidateUtil.formatPrice((float) item.getMoney()));
        return convertView;
    }

    class InvoiceViewHolder {
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_state)
        private TextView tv_state;
        @ViewInject(R.id.tv_item_code)
        private TextView tv_code;
        @ViewInject(R.id.tv_item_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_item_price)
        private TextView tv_price;
    }
}
