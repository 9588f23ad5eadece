/*
 * Shows the courses passed in the launching intent with their summed price. On submit it posts one
 * order for all of them and, once the server returns the created order, opens SelectPayActivity
 * with the same total. initData must run before createOrder, because it fills courseList and the
 * formatted total that the request body and the payment screen both reuse. The base class supplies
 * prefs and activityNavigator, and it routes the HTTP result back through onSuccess or onFailure.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.entity.CreateOrderInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;

import org.json.JSONArray;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单：购物车结算的课程（courseList）和合计金额；提交后创建订单，去支付（type "1"：各种支付方式及代付）
 */
public class ConfirmOrderActivity extends BaseActivity {

    @ViewInject(R.id.include_confirm_order_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lv_order_course)
    private ListView listView;
    @ViewInject(R.id.tv_order_total)
    private TextView tv_total;

    /**
     * Filled once from the "courseList" intent extra; createOrder walks it again to build the
     * per-course JSON.
     */
    private ArrayList<ClassResourceInfo.DataBean> courseList;
    /**
     * Formatted sum of the course prices. The same string is displayed, sent as the order's total
     * and passed to the payment screen, so all three always agree.
     */
    private String total;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("确认订单");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        courseList = (ArrayList<ClassResourceInfo.DataBean>) getIntent().getExtras().getSerializable("courseList");
        ArrayList<String> names = new ArrayList<>();
        // Prices are summed as double and narrowed to float only for formatting; for example, 30.0
        // plus 45.5 gives 75.5, which formatPrice turns into the display string.
        double sum = 0;
        for (ClassResourceInfo.DataBean bean : courseList) {
            names.add(bean.getS_courseName());
            sum += bean.getD_price();
        }
        total = ValidateUtil.formatPrice((float) sum);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        // The label gives the course count and then the total, so two courses show 2 followed by
        // the formatted sum and the yuan sign.
        tv_total.setText("共" + courseList.size() + "门课程  合计：" + total + "元");
    }

    @Event({R.id.btn_left, R.id.btn_submit_order})
    private void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            finish();
        } else if (!ValidateUtil.isFastClick()) {
            createOrder();
        }
    }

    /** 创建订单：订单类型 1 课程购买 */
    private void createOrder() {
        // Each course becomes an object holding its id under "cid" and its price. The whole array
        // is stringified and placed under "courseJson" inside the outer JSON body, so it is
        // encoded twice.
        JSONArray array = new JSONArray();
        for (ClassResourceInfo.DataBean bean : courseList) {
            Map<String, Object> course = new HashMap<>();
            course.put("cid", bean.getI_id());
            course.put("price", bean.getD_price());
            array.put(new org.json.JSONObject(course));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", prefs.getString("uid", ""));
        map.put("total", total);
        map.put("orderType", 1);
        map.put("operateDevice", "android");
        map.put("courseJson", array.toString());
        RequestParams params = new RequestParams("http://newapi.training.example/api/Orders/AddOrders_APP");
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(map));
        // The reply comes back as CreateOrderInfo in onSuccess under the tag "jiesuan"; onSuccess
        // ignores the tag because this screen issues only this one request.
        new HttpRequest(this).requestOrder(this, "jiesuan", params);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // SelectPayActivity receives type "1", the total and the created order's data; the final
        // false is passed to activityNavigator unchanged.
        Intent intent = new Intent(this, SelectPayActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("total", total);
        intent.putExtra("order", ((CreateOrderInfo) result).getData());
        activityNavigator.startActivity(this, intent, false);
    }

    @Override
    public void onFailure(String tag, Object result) {
        // Failures only show the result's text, and the user stays on this screen and can submit
        // again.
        ToastUtil.showToast(this, result.toString());
    }
}
