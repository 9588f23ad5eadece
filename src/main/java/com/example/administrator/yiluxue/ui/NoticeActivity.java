/*
 * Lists the notices of the logged-in customer. initData posts a JSON body built by listParams and
 * pageParams, onSuccess turns the returned NoticeListInfo into title and time rows, and tapping a
 * row opens a dialog with that notice's full content. The notices field links the two callbacks,
 * because row positions index straight into it. title, listParams and pageParams are protected
 * hooks, so a subclass can reuse the list, the dialog and the paging for another endpoint.
 */
package com.example.administrator.yiluxue.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.NoticeListInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知公告: 本客户的公告列表, 点击显示全文
 */
public class NoticeActivity extends BaseActivity {

    @ViewInject(R.id.include_notice_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.my_listview)
    private ListView mListView;

    /**
     * Filled by onSuccess in server order. The adapter rows are built from it in the same order,
     * so a row position is always a valid index here.
     */
    private List<NoticeListInfo.DataBean> notices;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText(title());
        // tsMsg shows while the list has no adapter or zero rows, so an empty notice list needs no
        // extra code.
        mListView.setEmptyView(findViewById(R.id.tsMsg));
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        // The "notice_list" tag comes back in onSuccess and onFailure; this class ignores it
        // because it makes only one request.
        new HttpRequest(this).getNoticeList(this, "notice_list", listParams());
    }

    protected String title() {
        return "通知公告";
    }

    protected RequestParams listParams() {
        // The customer number is read from the login JSON stored in prefs under "loginStr".
        LoginInfo.DataBean user = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        Map<String, Object> map = new HashMap<>();
        map.put("customerno", user.getS_customerno());
        return pageParams("http://newapi.example/api/Notice/GetListByPage_APP", map);
    }

    /**
     * Adds pageindex 1 and pagesize 30 to the caller's map, changing that map. Only the first 30
     * notices are therefore fetched, and the whole map is sent as a JSON body.
     */
    protected RequestParams pageParams(String url, Map<String, Object> map) {
        RequestParams params = new RequestParams(url);
        map.put("pageindex", 1);
        map.put("pagesize", 30);
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(map));
        return params;
    }

    @Override
    public void onSuccess(String tag, Object result) {
        notices = ((NoticeListInfo) result).getData();
        List<Map<String, String>> rows = new ArrayList<>();
        for (NoticeListInfo.DataBean notice : notices) {
            Map<String, String> row = new HashMap<>();
            row.put("title", notice.getS_title());
            row.put("time", notice.getS_createTime());
            rows.add(row);
        }
        // SimpleAdapter pairs the two arrays by index: "title" goes to tv_item_title and "time"
        // goes to tv_item_time.
        mListView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_news, new String[]{"title", "time"},
                new int[]{R.id.tv_item_title, R.id.tv_item_time}));
    }

    @Override
    public void onFailure(String tag, Object result) {
        ToastUtil.showToast(this, result.toString());
    }

    @Event(value = R.id.my_listview, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same position as the row, so the dialog shows s_content, which the list rows
        // never display.
        NoticeListInfo.DataBean notice = notices.get(position);
        new AlertDialog.Builder(this).setTitle(notice.getS_title()).setMessage(notice.getS_content())
                .setPositiveButton("确定", null).show();
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
