/*
 * Fetches and shows the certificate for the training class whose id arrives in the "id" intent
 * extra. initData posts the user's uid and that id as a JSON body. Success puts the text from
 * CertificateInfo.getData into tv_certificate, and failure shows the result as a toast.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.CertificateInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查看证书（id：培训班 id）
 */
public class CertificateActivity extends BaseActivity {

    @ViewInject(R.id.include_certificate_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_certificate)
    private TextView tv_certificate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("查看证书");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams("http://api.study.example/api/Certificate/GetCertificate_APP");
        Map<String, Object> map = new HashMap<>();
        // The uid defaults to an empty string when none is stored, and the request is still sent.
        map.put("uid", prefs.getString("uid", ""));
        map.put("tid", getIntent().getStringExtra("id"));
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(map));
        new HttpRequest(this).getCertificate(this, "certificate", params);
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // Only one request is ever made here, so the tag is ignored and the result is cast
        // straight to CertificateInfo.
        tv_certificate.setText(((CertificateInfo) result).getData());
    }

    @Override
    public void onFailure(String tag, Object result) {
        ToastUtil.showToast(this, result.toString());
    }
}
