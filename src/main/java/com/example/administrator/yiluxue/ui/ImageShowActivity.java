/*
 * Shows one image full screen: the "url" extra from the launching intent is loaded into img_pic by
 * Glide with a cross-fade and center crop, and tapping the image closes the screen. xUtils
 * injection fills the view fields, and the status bar is fitted against the root view.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能描述: 图片浏览
 */
@org.xutils.view.annotation.ContentView(R.layout.activity_imageshow)
public class ImageShowActivity extends BaseActivity {
    @ViewInject(R.id.view_imageshow)
    private View view;
    @ViewInject(R.id.img_pic)
    private ImageView img_pic;

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        Glide.with(this).load(url).crossFade().centerCrop().into(img_pic);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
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

    @Event(R.id.img_pic)
    private void onClick(View view) {
        finish();
    }
}
