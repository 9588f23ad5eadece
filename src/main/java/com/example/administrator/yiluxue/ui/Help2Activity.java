/*
 * Displays a two-item help menu in a plain ListView and sends each tap to a different screen.
 * Position 0 opens HelpDetail2Activity and every other position opens HelpActivity, so the order
 * in which initData adds items must match that mapping.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.StatusBarUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@org.xutils.view.annotation.ContentView(R.layout.activity_help2)
public class Help2Activity extends BaseActivity{

    @ViewInject(R.id.my_listview)
    private ListView mListView;
    @ViewInject(R.id.tv_title)
    private TextView mTv_title;
    @ViewInject(R.id.include_help2_view)
    private LinearLayout includeView;

    private ArrayAdapter adapter;
    private ArrayList<String> items;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help2;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        mTv_title.setText("帮助信息");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this,includeView);
    }

    @Override
    protected void initData() {
        items =new ArrayList<>();
        items.add("学习流程");
        items.add("常见问题");
        // The platform layout simple_list_item_activated_1 shows one line of text per string and
        // highlights the activated row.
        adapter=new ArrayAdapter(this,android.R.layout.simple_list_item_activated_1,items);
        mListView.setAdapter(adapter);
    }

    /**
     * Fires for any row: only position 0 gets the step-by-step image screen, and every other row
     * goes to the paged list in HelpActivity.
     */
    @Event(value = R.id.my_listview, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        //跳转页面
        Intent intent=new Intent(this,position == 0 ? HelpDetail2Activity.class : HelpActivity.class);
        activityNavigator.startActivity(this,intent, true);
    }

    @Event(R.id.btn_left)
    private void onClick(View view){
        finish();
    }



}
