/*
 * Binds the caller's order list to recycled rows and wires each row's pay button to start payment
 * for that row's order. The order state decides three things together: the state label, the time
 * line and whether the pay button shows. The click handler captures the current entry and is
 * replaced on every bind, so a recycled row never pays for the order it showed before.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.manager.ActivityJumper;
import com.example.administrator.yiluxue.ui.SelectPayActivity;
import com.example.administrator.yiluxue.ui.entity.OrderListNewInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for my orders. i_state "1" is unpaid (待支付) and "2" paid (已支付). An unpaid order shows
 * a pay button that opens SelectPayActivity with extras order (s_code), total (d_total) and type
 * "3" for a training-class order (i_ordertype "2"), else "4" (a cart order: no balance, no 代付).
 * orderType is the tab the list belongs to.
 */
public class OrderListAdapter extends BaseAdapter {
    private ArrayList<OrderListNewInfo.DataBean> mList;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private String orderType;

    public OrderListAdapter(Activity activity, ArrayList<OrderListNewInfo.DataBean> data, String orderType) {
        mActivity = activity;
        mList = data;
        mInflater = LayoutInflater.from(activity);
        this.orderType = orderType;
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
        final OrderListNewInfo.DataBean item = mList.get(i);
        OrderViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order, null);
            viewHolder = new OrderViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderViewHolder) convertView.getTag();
        }
        viewHolder.tv_code.setText("订单号：" + item.getS_code());
        viewHolder.tv_title.setText(item.getS_trainClassName());
        viewHolder.tv_number.setText("共" + item.getI_courseCount() + "门课程");
        // The total is shown as the entry returns it, with no formatting, after a ¥ sign.
        viewHolder.tv_price.setText("¥" + item.getD_total());
        // Visibility is set on every bind, because a recycled row that last showed an unpaid order
        // would otherwise keep its button visible.
        viewHolder.btn_pay.setVisibility("1".equals(item.getI_state()) ? View.VISIBLE : View.GONE);
        // Putting the literal first keeps a null state from throwing; a null or unknown state
        // falls to the last branch and blanks both texts.
        if ("1".equals(item.getI_state())) {
            viewHolder.tv_state.setText("待支付");
            // Cleared so an unpaid order shown in a recycled row does not keep an earlier row's
            // pay time.
            viewHolder.tv_time.setText("");
        } else if ("2".equals(item.getI_state())) {
            viewHolder.tv_state.setText("已支付");
            viewHolder.tv_time.setText("支付时间：" + item.getS_payTime());
        } else {
            viewHolder.tv_state.setText("");
            viewHolder.tv_time.setText("");
        }
        viewHolder.btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SelectPayActivity.class);
                intent.putExtra("order", item.getS_code());
                intent.putExtra("total", item.getD_total());
                // Order type "2" maps to payment type "3"; any other value, null included, maps to
                // "4", so i_ordertype "1" gives "4".
                intent.putExtra("type", "2".equals(item.getI_ordertype()) ? "3" : "4");
                // The screen is opened through ActivityJumper with the flag true, not by calling
                // startActivity on the Activity itself.
                ActivityJumper.getInstance().startActivity(mActivity, intent, true);
            }
        });
        return convertView;
    }

    class OrderViewHolder {
        @ViewInject(R.id.tv_item_code)
        private TextView tv_code;
        @ViewInject(R.id.tv_item_state)
        private TextView tv_state;
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_number)
        private TextView tv_number;
        @ViewInject(R.id.tv_item_price)
        private TextView tv_price;
        @ViewInject(R.id.tv_item_time)
        private TextView tv_time;
        @ViewInject(R.id.btn_item_pay)
        private Button btn_pay;
    }
}
