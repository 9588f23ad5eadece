/*
 * Shows the about-us or cooperation page. The type extra picks the title and is sent in the
 * request body, and the returned HTML is rendered in a WebView; a failure shows a toast instead.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.webkit.WebView;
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

/**
 * 关于我们（type = "1"）/ 合作（type = "2"）
 */
public class AboutUsActivity extends BaseActivity {

    @ViewInject(R.id.incluede_aboutus_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.webView)
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        String type = getIntent().getStringExtra("type");
        // Any type other than "2", including a missing extra, gets the about-us title, while the
        // raw value is still passed to wrapJson unchanged.
        tv_title.setText("2".equals(type) ? "合作" : "关于我们");
        RequestParams params = new RequestParams("http://backend.example/api/AboutUs/GetByType_APP");
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.wrapJson("type", type));
        // The activity itself is the callback; getAboutUs hands onSuccess the entity's Data, which
        // is cast here to the HTML string.
        new HttpRequest(this).getAboutUs(this, "about_us", params);
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // Loads the HTML string directly rather than a URL, as text/html with utf-8 encoding.
        mWebView.loadDataWithBaseURL("", (String) result, "text/html", "utf-8", null);
    }

    @Override
    public void onFailure(String tag, Object result) {
        // The failure result is the Info text, or the connection error message, so toString is
        // enough.
        ToastUtil.showToast(this, result.toString());
    }
}
