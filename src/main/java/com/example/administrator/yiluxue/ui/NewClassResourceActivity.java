/*
 * Shows the course-resource screen: a titled page whose body is one ProfessionalFragment added
 * into fl_new_class_resource, with a back button that closes it. The header view must be injected
 * before initStatusBar hands it to StatusBarUtil.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.fragment.ProfessionalFragment;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 课程资源：公需课 / 专业课目录（ProfessionalFragment）
 */
public class NewClassResourceActivity extends BaseActivity {

    /**
     * Header container passed to StatusBarUtil.setupStatusBar; it stays null until x.view().inject
     * has run.
     */
    @ViewInject(R.id.include_new_class_resource_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_class_resource;
    }

    @Override
    protected void initView() {
        // Fills every @ViewInject field, so tv_title and includeView are null before this call.
        x.view().inject(this);
        tv_title.setText("课程资源");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        // commit() runs the add asynchronously, so the fragment's views appear after initData
        // returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_new_class_resource, new ProfessionalFragment())
                .commit();
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
