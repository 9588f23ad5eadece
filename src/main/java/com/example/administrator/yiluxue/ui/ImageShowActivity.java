package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.a.a.b;
import org.xutils.a.a.c;
import org.xutils.d;

/**
 * 功能描述: 图片浏览
 */
@org.xutils.a.a.a(a = R.layout.activity_imageshow)
public class ImageShowActivity extends BaseActivity2 {
    @c(a = R.id.view_imageshow)
    private View view;
    @c(a = R.id.img_pic)
    private ImageView img_pic;

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        g_2.a(this).a(url).c().a().a(img_pic);
    }

    @Override
    protected void initViews() {
        d.e().a(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imageshow;
    }

    @b(a = 2131296570)
    private void onClick(View view) {
        finish();
    }
}
