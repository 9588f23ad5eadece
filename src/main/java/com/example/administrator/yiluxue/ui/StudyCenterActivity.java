/*
 * Lists the user's training classes for a chosen year and decides which class page opens when one
 * is tapped. loadStudyList posts a JSON body through HttpRequest under the tag "study_list". It is
 * called from onResume, from a year pick and from an "add_class" reply. Replies return to
 * onSuccess or onFailure by tag and refill the shared dataList behind a lazily created
 * StudyCenterAdapter. The year field is shared by the title, the dialog and every reload.
 * onItemClick checks start time, end status and signup deadline before choosing between the two
 * detail activities.
 */
package com.example.administrator.yiluxue.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.StudyCenterAdapter;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.util.DateUtils;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 学习中心页面
 */
@ContentView(R.layout.activity_studycenter)
public class StudyCenterActivity extends BaseActivity {

    @ViewInject(R.id.my_listview)
    private ListView mListView;
    @ViewInject(R.id.tv_title)
    private TextView mTv_title;
    @ViewInject(R.id.tv_layout)
    private LinearLayout tv_layout;
    @ViewInject(R.id.txt_right)
    private TextView txt_right;
    @ViewInject(R.id.lin_studycenter)
    private LinearLayout includeView;
    @ViewInject(R.id.tsMsg)
    private TextView txtMsg;
    /**
     * Backing list for the adapter. It is always cleared and refilled in place, so the adapter
     * built on the first reply keeps pointing at the live data.
     */
    private ArrayList<StudyCenterInfo.DataBean> dataList;
    private StudyCenterAdapter adapter;
    /**
     * Currently selected training year, starting at 2021; only the year dialog changes it.
     */
    private String year = "2021";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studycenter;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        // Reloading on every resume does the first load, because initData only creates the empty
        // list. It also refreshes the list after returning from a detail or history screen.
        super.onResume();
        //加载课程列表
        loadStudyList(year);
    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields; the title and right-hand text below need them already set.
        x.view().inject(this);
        mTv_title.setText(year + "培训");
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setText("历史培训");
    }

    /**
     * 设置状态栏
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        //状态栏设置
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    /**
     * 加载课程列表
     */
    private void loadStudyList(String year) {
        RequestParams params = new RequestParams("http://newapi.training.example/api/Trainclass/GetUsersTrainClassByPage_App");
        // Body fields: trainYears is the chosen year and uid comes from preferences ("" if
        // absent); peixunRW 1 and isgrade 0 are fixed filters.
        Map<String, Object> map = new HashMap<>();
        map.put("trainYears", year);//学年
        map.put("uid", prefs.getString("uid", ""));
        map.put("peixunRW", 1);
        map.put("isgrade", 0);
        String json = JsonUtil.mapToJson(map);
        LogUtil.logError("学习中心培训班列表params : " + params + " , json :" + json);
        // Sends the map as a JSON request body rather than as form parameters.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        // The "study_list" tag is what onSuccess and onFailure compare against to recognise this
        // reply.
        new HttpRequest(this).getStudyList(HttpRequest.REQUEST_TYPE, this, "study_list", params);
    }

    /**
     * 顶部各种点击事件
     *
     * @param view
     */
    @Event(value = {R.id.btn_left, R.id.tv_layout, R.id.txt_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left://返回
                finish();
                break;
            case R.id.tv_layout://选择学习中心其它培训
                showYearDialog();
                break;
            case R.id.txt_right://历史培训
                activityNavigator.startActivity(this, new Intent(this, HistoryClassActivity.class), true);
                break;
        }
    }

    /**
     * 培训班列表点击进入具体培训班
     */
    @Event(value = R.id.my_listview, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dataList directly, so the adapter must present dataList in the same
        // order.
        StudyCenterInfo.DataBean info = dataList.get(position);
        // Both values are parsed with Long.parseLong, so each must be a numeric string or the tap
        // throws.
        long startTime = Long.parseLong(info.getS_stime());//培训开始时间(时间戳)
        // Today's date is formatted as yyyy-MM-dd and turned back into a timestamp, so the
        // comparison ignores the time of day.
        long currentTime = Long.parseLong(DateUtils.toTimestamp(DateUtils.currentTime("yyyy-MM-dd"), "yyyy-MM-dd"));//手机时间
        LogUtil.logError(" 今天时间戳 ： " + currentTime + " , 开始时间（时间戳） ：" + startTime);
        //判断是否能够进入课程列表
        //1.手机时间小于开始时间 (培训还未开始)
        //2.培训已结束
        if (currentTime < startTime) {
            ToastUtil.showToast(this, "培训还未开始 !");
            return;
        }
        // S_etime is read as an int. "0" or "-5" shows the ended toast, while "12" lets the tap
        // continue.
        if (Integer.parseInt(info.getS_etime()) <= 0) {//结束时间值不大于0表示培训已结束
            ToastUtil.showToast(this, "培训已结束！");
            return;
        }
        //跳转页面
        if (info.getI_examSettings() == 2) {
            ToastUtil.showToast(this, "您不需要学习，可直接考试");
        } else {
            Intent intent = new Intent();
            intent.putExtra("tid", info.getI_id() + "");//培训班id
            LogUtil.logError("培训班点击 info ： " + info.toString());
            // A nonzero I_selClassNum opens StudyCenterDetails2Activity, passing the hanging and
            // cheat settings as string extras. Zero opens StudyCenterDetails1Activity with the
            // whole bean serialised to JSON.
            if (info.getI_selClassNum() != 0){
                intent.putExtra("selIsHanging", info.getI_selIsHanging() + "");
                intent.putExtra("setHangningTime", info.getI_setHangningTime() + "");
                intent.putExtra("selIsCheat", info.getI_selIsCheat() + "");
                intent.setClass(this, StudyCenterDetails2Activity.class);
            } else {//未报名的
                String signupEndTime = info.getS_signupETime();
                if (!TextUtils.isEmpty(signupEndTime)) {//报名截止时间不为空时判断报名是否已结束
                    // The signup deadline is parsed as an int. "0" blocks with the signup-closed
                    // toast, while "3" continues. An empty value skips the check entirely.
                    long signupTimeLeft = Integer.parseInt(signupEndTime);
                    if (signupTimeLeft <= 0) {
                        ToastUtil.showToast(this, "报名已结束");
                        return;
                    }
                }
                intent.putExtra("StudyCenterDataBean", JsonUtil.toJson(info));//班级信息
                LogUtil.logError("StudyCenterDataBean json : " + JsonUtil.toJson(info));
                intent.setClass(this, StudyCenterDetails1Activity.class);
            }
            activityNavigator.startActivity(this, intent, true);
        }
    }

    /**
     * 返回失败异常回调
     *
     * @param url
     * @param result
     */
    @Override
    public void onFailure(String url, Object result) {
        // A failed list load still attaches the adapter, so the list view has one, and shows the
        // message view. Failures for any other tag only toast the result.
        if (url.equals("study_list")) {
            if (adapter == null) {
                adapter = new StudyCenterAdapter(StudyCenterActivity.this, dataList);
                mListView.setAdapter(adapter);
            }
            txtMsg.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showToast(this, result.toString());
        }
    }

    /**
     * json返回数据
     *
     * @param url
     * @param result
     */
    @Override
    public void onSuccess(String url, Object result) {
        if (url.equals("study_list")) {
            StudyCenterInfo dataInfo = (StudyCenterInfo) result;
            // A null list and a list whose toString is "[]" both count as empty; in that case
            // dataList is not touched.
            if (dataInfo.getData() == null || dataInfo.getData().toString().equals("[]")) {
                txtMsg.setVisibility(View.VISIBLE);
                LogUtil.logError("暂无数据");
            } else {
                txtMsg.setVisibility(View.GONE);
                List<StudyCenterInfo.DataBean> list = dataInfo.getData();
                LogUtil.logError("返回数据 ： " + list.toString());
                // Contents are replaced in place. The adapter is created once and afterwards only
                // notified.
                dataList.clear();
                dataList.addAll(list);
                LogUtil.logError(list.size() + "");
                if (adapter == null) {
                    adapter = new StudyCenterAdapter(StudyCenterActivity.this, dataList);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (url.equals("add_class")) {//加入该培训班列表
            // An add_class reply empties the list and reloads the current year, so the newly
            // joined class appears.
            dataList.clear();
            loadStudyList(year);
        }
    }

    /**
     * 选择年份
     */
    private void showYearDialog() {
        // Fixed years, newest first; whichButton is the index into this array.
        String[] years = {"2021","2020", "2019", "2018", "2017", "2016", "2015", "2014", "2013"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(new ArrayAdapter<>(this, R.layout.layout_dialog_choose_item, years), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        year = years[whichButton];
                        mTv_title.setText(year + "培训");
                        // Clearing and notifying before the request empties the visible list while
                        // the new year's classes load.
                        dataList.clear();
                        if(adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        loadStudyList(year);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
