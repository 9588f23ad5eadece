/*
 * Shows the user's cart, where items can be ticked for checkout or marked for deletion, and passes
 * the ticked items to ConfirmOrderActivity. initData asks for the whole cart in one page, and
 * onSuccess fills dataList and builds ShoppingCarAdapter over it. Each item's count and delete
 * flags drive both this screen's actions and the adapter. The right title button switches between
 * checkout mode (layout_count visible, adapter mode 1) and edit mode (layout_edit visible, adapter
 * mode 2). The public updateTotal recomputes the checkout summary from the count flags.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.ShoppingCarAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.entity.ShoppingCarInfo;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_shoppingcar)
public class ShoppingCarActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private LinearLayout includeView;
    @ViewInject(R.id.txt_right)
    private TextView tv_right;
    @ViewInject(R.id.checkbox)
    private CheckBox cb_count;
    @ViewInject(R.id.my_listview)
    private ListView myListView;
    @ViewInject(R.id.layout_edit)
    private LinearLayout layout_edit;
    @ViewInject(R.id.layout_count)
    private LinearLayout layout_count;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.img_empty)
    private ImageView img_empty;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.tv_count)
    private TextView tv_count;

    /**
     * Null until the first non-empty cart response arrives.
     */
    private ShoppingCarAdapter adapter;

    /**
     * Every delete flag is set to this value on a select-all tap, and the value is then inverted.
     * Taps therefore alternate between marking and clearing all items.
     */
    private boolean allSelected = true;
    /**
     * Set when the cart becomes empty through deletion or a failed request. While true, checkout
     * and the switch into edit mode do nothing.
     */
    private boolean isEmpty = false;

    private ArrayList<ShoppingCarInfo.DataBean> dataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoppingcar;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<ShoppingCarInfo.DataBean>();
        RequestParams params = new RequestParams("http://newapi.eduportal.example/api/myshopcartService.aspx");
        params.addBodyParameter("action", "findmyshopcart");   //动作
        params.addBodyParameter("uid", prefs.getString("uid", ""));   //用户Id
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        // A page size of 1000 on page 1 fetches the cart in a single request.
        params.addBodyParameter("pagesize", "1000");                    //条数
        params.addBodyParameter("currentpage", "1");              //页码数
        params.addBodyParameter("filter", "");                            //查询关键词
        params.addBodyParameter("order", "");                             //排序字段

        new HttpRequest(this).requestShoppingCart(null, this, "shoppingcar", params);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText(getString(R.string.shoppingcar));
        tv_right.setText(getString(R.string.edit));
        // The checkout bar stays hidden until onSuccess sees at least one item.
        layout_count.setVisibility(View.GONE);

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event(R.id.checkbox)
    private void onCheckedChange(View buttonView) {
        // Copies the header checkbox's new state onto every item's count flag.
        boolean isChecked = cb_count.isChecked();
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setCount(isChecked);
        }
        adapter.notifyDataSetChanged();
    }

    @Event(value = {R.id.select_all, R.id.btn_left, R.id.btn_delete, R.id.txt_right, R.id.tv_number})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:   //全选
                for (int i = 0; i < dataList.size(); i++) {
                    // For example, the first tap marks every item because allSelected starts true,
                    // the second tap clears them all, and so on.
                    dataList.get(i).setDelete(allSelected);
                }
                allSelected = !allSelected;
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_left:  //返回
                finish();
                break;
            case R.id.btn_delete:  //删除
                // Each marked item gets a delete request and is then removed locally at once,
                // without waiting for the reply. The i-- rechecks the slot the next item shifted
                // into. For example, with A, B, C and A, B marked: A is removed at index 0, i
                // returns to 0, B is found there and removed, and C stays.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isDelete()) {
                        deleteCart(dataList.get(i).getId() + "");
                        dataList.remove(i);
                        i--;
                    }
                }
                adapter.notifyDataSetChanged();
                // An emptied list shows the placeholder and sets isEmpty, which blocks checkout.
                if (adapter.getCount() == 0) {  //适配器中的数量
                    isEmpty = true;
                    img_empty.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.txt_right:
                toggleEditMode();  //切换编辑模式
                break;
            case R.id.tv_number: //结算
                // Collects the count-ticked items, converted with toCourse, into a serializable
                // list sent as "courseList".
                if (!isEmpty) {  //非空
                    ArrayList<ClassResourceInfo.DataBean> checkedList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isCount()) {
                            checkedList.add(dataList.get(i).toCourse());
                        }
                    }
                    if (checkedList.size() == 0) {
                        ToastUtil.showToast(this, "您还没有选择商品！");
                    } else {
                        Intent intent = new Intent(ShoppingCarActivity.this, ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("courseList", checkedList);
                        intent.putExtras(bundle);
                        activityNavigator.startActivity(ShoppingCarActivity.this, intent, true);
                    }
                }
                break;
        }
    }

    private void deleteCart(String id) {
        RequestParams params = new RequestParams("http://newapi.eduportal.example/api/myshopcartService.aspx");
        params.addBodyParameter("action", "myshopcartdelete");
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        params.addBodyParameter("id", id);
        // The reply uses the key del_shoppingcar, which onSuccess does not handle.
        new HttpRequest(this).requestDeleteCart(null, this, "del_shoppingcar", params);
    }

    //切换编辑模式
    private void toggleEditMode() {
        // With no items there is no mode to switch.
        if (dataList.size() < 1) {  //无数据
            return;
        }
        // A visible checkout bar means checkout mode, so this branch enters edit mode. It clears
        // the count flags so no item stays ticked for checkout.
        if (layout_count.getVisibility() == View.VISIBLE) {//可见

            if (!isEmpty) {
                tv_right.setText(getString(R.string.done));
                layout_edit.setVisibility(View.VISIBLE);
                layout_count.setVisibility(View.GONE);   //计算 隐藏
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isCount()) {
                        dataList.get(i).setCount(false);
                    }
                }
                adapter.setMode(2);
            }
        } else {
            LogUtil.logError("完成");
            // Leaving edit mode clears every delete flag, so marks do not carry over to the next
            // edit.
            tv_right.setText(getString(R.string.edit));
            layout_count.setVisibility(View.VISIBLE);  //计算
            layout_edit.setVisibility(View.GONE);  //编辑隐藏
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isDelete()) {
                    dataList.get(i).setDelete(false);
                }
            }
            adapter.setMode(1);
        }
    }

    //更新数量跟总价
    public void updateTotal() {
        // Example: two ticked items priced 30 and 20.5 give "结算：（2)" and "合计：50.5元". The header
        // checkbox is checked only when every item is ticked, and also for an empty list, since 0
        // equals 0.
        int total = 0;
        double price = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isCount()) {
                total++;
                price = price + dataList.get(i).getCprice();
            }
        }
        if (total == dataList.size()) {
            cb_count.setChecked(true);
        } else {
            cb_count.setChecked(false);
        }
        tv_number.setText("结算：（" + total + ")");
        tv_count.setText(String.format("合计：%s元", price));
    }

    @Override
    public void onFailure(String key, Object obj) {
        super.onFailure(key, obj);
        // Any failed request shows the empty placeholder and sets isEmpty.
        LogUtil.logError("*****shoppingCar***" + obj.toString());
        img_empty.setVisibility(View.VISIBLE);
        isEmpty = true;

    }

    @Override
    public void onSuccess(String key, Object obj) {
        super.onSuccess(key, obj);
        // The key is matched ignoring case. Other keys, including delete replies, are ignored.
        if (key.equalsIgnoreCase("shoppingcar")) {
            List<ShoppingCarInfo.DataBean> cartItems = (List<ShoppingCarInfo.DataBean>) obj;
            if (cartItems.size() == 0) {
                img_empty.setVisibility(View.VISIBLE);
                layout_count.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);

            } else {
                img_empty.setVisibility(View.GONE);
                layout_count.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                dataList.addAll(cartItems);

                // The adapter is built once over dataList, while setAdapter runs on every
                // non-empty response.
                if (adapter == null) {  //适配器为空
                    adapter = new ShoppingCarAdapter(this, dataList);
                }
                myListView.setAdapter(adapter);
            }

        }
    }


}
