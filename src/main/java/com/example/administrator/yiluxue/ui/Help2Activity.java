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

import org.xutils.a.a.b;
import org.xutils.a.a.c;
import org.xutils.d;

@org.xutils.a.a.a(a = R.layout.activity_help2)
public class Help2Activity extends BaseActivity2{

    @c(a = R.id.my_listview)
    private ListView mListView;
    @c(a = R.id.tv_title)
    private TextView mTv_title;
    @c(a = R.id.include_help2_view)
    private LinearLayout includeView;

    private ArrayAdapter adapter;
    private ArrayList<String> items;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help2;
    }

    @Override
    protected void injectViews() {
        d.e().a(this);
        mTv_title.setText("帮助信息");
    }

    @Override
    protected void initIncludeView() {
        super.initIncludeView();
        StatusBarUtil.getInstance().setupStatusBar(this,includeView);
    }

    @Override
    protected void initData() {
        items =new ArrayList<>();
        items.add("学习流程");
        adapter=new ArrayAdapter(this,android.R.layout.simple_list_item_activated_1,items);
        mListView.setAdapter(adapter);
    }

    @b(a = R.id.my_listview, c = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        //跳转页面
        Intent intent=new Intent(this,HelpDetail2Activity.class);
        ActivityNavigator.navigate(this,intent, true);
    }

    @b(a = R.id.btn_left)
    private void onClick(View view){
        finish();
    }



}
