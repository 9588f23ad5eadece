package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 完善资料（登录时 i_state == 2），登录信息在 prefs 的 loginStr 中
 */
public class CompleteMaterialActivity extends BaseActivity2 {

    @ViewInject(R.id.include_complete_material_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_material_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_material_card)
    private TextView tv_card;

    private String flag;
    private LoginInfo.DataBean loginInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_material;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("完善资料");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        flag = getIntent().getStringExtra("flag");
        loginInfo = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        tv_name.setText("姓    名：" + loginInfo.getS_realname());
        tv_card.setText("身份证：" + loginInfo.getS_idnumber());
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
