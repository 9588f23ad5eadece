package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 确认订单：购物车结算的课程（courseList）和合计金额
 */
public class ConfirmOrderActivity extends BaseActivity2 {

    @ViewInject(R.id.include_confirm_order_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lv_order_course)
    private ListView listView;
    @ViewInject(R.id.tv_order_total)
    private TextView tv_total;

    private ArrayList<ClassResourceInfo.DataBean> courseList;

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
        double total = 0;
        for (ClassResourceInfo.DataBean bean : courseList) {
            // 购物车传来的课程可能没有名称
            names.add(bean.getS_courseName() != null ? bean.getS_courseName() : "");
            total += bean.getD_price();
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        tv_total.setText("共" + courseList.size() + "门课程  合计：" + ValidateUtil.formatPrice((float) total) + "元");
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
