/*
 * Shows the order code and amount passed in the intent extras. The commit button posts uid,
 * orderCode and total as JSON. The server's Info text is shown as a toast whatever the outcome,
 * and the page closes only on success.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请代付：显示要代付的订单号和金额，向服务器提交代付申请
 */
public class ApplyDaiFuActivity extends BaseActivity {

    @ViewInject(R.id.include_apply_daifu_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_daifu_code)
    private TextView tv_code;
    @ViewInject(R.id.tv_daifu_total)
    private TextView tv_total;

    /**
     * Kept from the intent so the commit request sends exactly the values shown on screen.
     */
    private String orderCode;
    private String total;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_daifu;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("申请代付");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        orderCode = getIntent().getStringExtra("code");
        total = getIntent().getStringExtra("total");
        tv_code.setText("订单编号：" + orderCode);
        // total is shown as received, with no formatting; a missing extra displays as "null".
        tv_total.setText("代付金额：" + total + "元");
    }

    /**
     * One handler for both buttons: commit sends the request and returns early, and any other id,
     * the back button, closes the page.
     */
    @Event({R.id.btn_left, R.id.btn_commit})
    private void onClick(View view) {
        if (view.getId() == R.id.btn_commit) {
            RequestParams params = new RequestParams("http://newapi.eduportal.example/api/Orders/ApplyDaiFu_APP");
            Map<String, Object> map = new HashMap<>();
            // uid comes from saved preferences, with an empty string when none is stored.
            map.put("uid", prefs.getString("uid", ""));
            map.put("orderCode", orderCode);
            map.put("total", total);
            params.setAsJsonContent(true);
            params.setBodyContent(JsonUtil.mapToJson(map));
            new HttpRequest(this).applyDaiFu(this, "apply_daifu", params);
            return;
        }
        finish();
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // result is the Info text here, an empty string when the server sends none.
        ToastUtil.showToast(this, String.valueOf(result));
        // Closing only here leaves the page open after a failure, so the user can submit again.
        finish();
    }

    @Override
    public void onFailure(String tag, Object result) {
        ToastUtil.showToast(this, String.valueOf(result));
    }
}
