/*
 * Shows the study-process help as a vertical RecyclerView of eight fixed image resources and also
 * drives an ImageSwitcher that steps through the same images with previous and next buttons.
 * currentIndex is the shared position: onClick moves it within 0 to length-1, then shows that
 * image and hides whichever arrow would go past an end. The back button finishes the activity.
 */
package com.example.administrator.yiluxue.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.OnlyImageAdapter;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@org.xutils.view.annotation.ContentView(R.layout.activity_helpdetails2)
public class HelpDetail2Activity extends BaseActivity {

    @ViewInject(R.id.include_helpdetails2_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView mTv_title;
    @ViewInject(R.id.btn_right)
    private ImageButton btn_right;
    @ViewInject(R.id.btn_left2)
    private ImageButton btn_left2;
    @ViewInject(R.id.imge_switcher)
    private ImageSwitcher imageSwitcher;

    /**
     * Looked up with findViewById instead of being injected, so the lookup in initView must come
     * before initRecycler.
     */
    private RecyclerView recyclerView;
    private OnlyImageAdapter adapter;
    /**
     * This order is both the list order and the stepping order, and the bounds on currentIndex
     * come from the array length.
     */
    private int[] imageIds = new int[]{R.mipmap.imge_help01, R.mipmap.imge_help_study_year01,
            R.mipmap.imge_help_study_year02, R.mipmap.imge_help02, R.mipmap.imge_help03, R.mipmap.imge_help04,
            R.mipmap.imge_help05, R.mipmap.imge_help06};

    private int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helpdetails2;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        mTv_title.setText("学习流程");

        recyclerView = (RecyclerView) findViewById(R.id.rv_help_center_list);

        initRecycler();
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // If initRecycler runs again, the existing adapter is reused instead of being rebuilt.
        if (adapter == null) {
            adapter = new OnlyImageAdapter(this, imageIds);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event({R.id.btn_left2, R.id.btn_right, R.id.btn_left})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_left2:
                // Clamped at 0: pressing previous on the first image leaves the index unchanged.
                if (currentIndex > 0) {
                    currentIndex -= 1;
                }
                break;
            case R.id.btn_right:
                // Example: with eight images the last index is 7, so pressing next at 7 keeps it
                // at 7.
                if (currentIndex < (imageIds.length - 1)) {
                    currentIndex += 1;
                }
                break;
        }
        // Runs for every button in the event list, including btn_left after finish() has been
        // requested.
        imageSwitcher.setImageResource(imageIds[currentIndex]);
        // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift at
        // either end.
        if (currentIndex == 0) {
            btn_left2.setVisibility(View.INVISIBLE);
        } else {
            btn_left2.setVisibility(View.VISIBLE);
        }
        if (currentIndex == (imageIds.length - 1)) {
            btn_right.setVisibility(View.INVISIBLE);
        } else {
            btn_right.setVisibility(View.VISIBLE);
        }
    }

}
