/*
 * Validates a new 18-character ID number, posts it as a profile update, and on success rewrites
 * the cached login data and returns the number to the caller as "card". submitCard sets newCard
 * and onSuccess reads it again, so the saved value is the one that was validated. Both callbacks
 * call the base class first and then act only on the "CHANGE_USERINFOR" tag.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改身份证号，结果 card 返回设置页
 */
public class EditCardActivity extends BaseActivity {

    @ViewInject(R.id.include_edit_card_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_card)
    private EditText et_card;

    /**
     * Holds the last submitted number; onSuccess writes this value, not the current field text,
     * into prefs and the result.
     */
    private String newCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_card;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改身份证号");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event({R.id.btn_left, R.id.btn_makesure})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_makesure:
                submitCard();
                break;
        }
    }

    private void submitCard() {
        newCard = et_card.getText().toString().trim();
        // 设置页按 18 位号码截取显示
        if (newCard.length() != 18 || !ValidateUtil.isIdCard(newCard)) {
            ToastUtil.showToast(this, "请输入正确的18位身份证号");
            return;
        }
        RequestParams params = new RequestParams("http://backend.example/api/UsersInfo/ModificationUser");
        Map<String, Object> map = new HashMap<>();
        // The body carries only the user id and the new number.
        map.put("i_id", prefs.getString("uid", ""));
        map.put("s_idnumber", newCard);
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(map));
        new HttpRequest(this).modifyUserInfo(HttpMethod.POST, this, "CHANGE_USERINFOR", params);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        if (tag.equals("CHANGE_USERINFOR")) {
            LoginInfo.DataBean loginInfo = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
            // 用旧身份证号登录的，登录账号一并更新
            if (prefs.getString("userCard", "").equals(loginInfo.getS_idnumber())) {
                prefs.putString("userCard", newCard);
            }
            // This must come after the userCard comparison above, which needs the old number still
            // in loginInfo.
            loginInfo.setS_idnumber(newCard);
            // Rewriting loginStr keeps the cached profile in step with the value just saved.
            prefs.putString("loginStr", JsonUtil.toJson(loginInfo));
            ToastUtil.showToast(this, "信息修改成功！");
            Intent intent = new Intent();
            // The caller receives the new number under "card" with RESULT_OK.
            intent.putExtra("card", newCard);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onFailure(String tag, Object result) {
        super.onFailure(tag, result);
        if (tag.equals("CHANGE_USERINFOR")) {
            // Only the save request gets this fixed message; other tags are left to the base
            // class.
            ToastUtil.showToast(this, "修改失败");
        }
    }
}
