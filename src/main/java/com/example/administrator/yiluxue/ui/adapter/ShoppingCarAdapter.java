/*
 * Shows cart entries with a check box whose meaning depends on the mode. Each entry carries two
 * independent flags, one per mode, and the box shows and flips only the flag of the current mode.
 * Every change, whether from a tap or from setMode, goes through the overridden
 * notifyDataSetChanged. That call redraws the rows and, in mode 1 only, calls updateTotal on the
 * activity.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ShoppingCarActivity;
import com.example.administrator.yiluxue.ui.entity.ShoppingCarInfo;
import com.example.administrator.yiluxue.util.ValidateUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for the cart rows. In mode 1 (结算) a row's check box ticks it for checkout (count) and
 * every change refreshes the activity's total; in mode 2 (编辑) it ticks the row for deleting.
 * Tapping the row works like tapping its check box.
 */
public class ShoppingCarAdapter extends BaseAdapter {
    private ArrayList<ShoppingCarInfo.DataBean> mList;
    private ShoppingCarActivity activity;
    private LayoutInflater mInflater;
    /**
     * Starts in checkout mode; any value other than 1 behaves as edit mode in getView and in the
     * toggle.
     */
    private int mode = 1;

    public ShoppingCarAdapter(ShoppingCarActivity activity, ArrayList<ShoppingCarInfo.DataBean> data) {
        this.activity = activity;
        mList = data;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * 1: checkout mode, 2: edit (delete) mode.
     */
    public void setMode(int mode) {
        // Switching to mode 1 also recomputes the total through notifyDataSetChanged; switching to
        // 2 does not.
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Only checkout mode refreshes the total; toggles in edit mode leave it as it was.
        if (mode == 1) {
            activity.updateTotal();
        }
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
        final ShoppingCarInfo.DataBean item = mList.get(i);
        CarViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopping_car, null);
            viewHolder = new CarViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CarViewHolder) convertView.getTag();
        }
        Glide.with(activity).load("https://files.learning.example/course/" + item.getCpic())
                .placeholder(R.mipmap.app_icon).into(viewHolder.img_pic);
        viewHolder.tv_title.setText(item.getCname());
        viewHolder.tv_price.setText("¥" + ValidateUtil.formatPrice((float) item.getCprice()));
        // An entry with count true and delete false shows ticked in mode 1 and unticked in mode 2.
        viewHolder.cb_check.setChecked(mode == 1 ? item.isCount() : item.isDelete());
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 1) {
                    item.setCount(!item.isCount());
                } else {
                    item.setDelete(!item.isDelete());
                }
                // The redraw sets every box from its flag again, so the check box's own toggle and
                // the flag end up agreeing.
                notifyDataSetChanged();
            }
        };
        viewHolder.cb_check.setOnClickListener(toggle);
        // The same listener on the row and the box lets a tap anywhere on the row flip the flag.
        // Both are replaced on each bind, so they act on the entry currently shown.
        convertView.setOnClickListener(toggle);
        return convertView;
    }

    class CarViewHolder {
        @ViewInject(R.id.cb_item_check)
        private CheckBox cb_check;
        @ViewInject(R.id.img_item_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_price)
        private TextView tv_price;
    }
}
