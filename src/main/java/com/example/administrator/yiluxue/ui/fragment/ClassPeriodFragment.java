/*
 * Shows the lesson list of one course and links it to the video player through EventDispatcher.
 * onCreateView calls initData, which reads the arguments, copies the lessons from the hosting
 * ClassResourceActivity and builds the adapter; lazyLoad then attaches the adapter once the page
 * is visible. A tap that passes the purchase check posts "videostate" with the tapped position.
 * "changes" events come back from elsewhere, mark a lesson's i_isfirst flag as 1 and refresh the
 * list. The "changes" listener is registered in initData and removed in onDestroy.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.EventDispatcher;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.adapter.ClassPeriodFragmentAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;

import java.util.ArrayList;

public class ClassPeriodFragment extends BaseFragment implements AdapterView.OnItemClickListener, EventDispatcher.EventListener {

    private View rootView;
    private ListView listView;
    private ArrayList<ClassResourceInfo.ListBean> beanList;
    private  ClassPeriodFragmentAdapter adapter;
    /**
     * Recomputed on every accepted tap from the lesson's i_isfirst value; it starts true before
     * any tap.
     */
    public boolean isFreeToPlay = true;
    public boolean isDown;  //缓存课程 不需要判断是不是试看视频
    public boolean isCenter;
    public boolean isBuy;
    private String className;
    private String classId;
    private String tid;
    private String selIsHanging;
    private String hangingTime;
    private String selIsCheat;
    /**
     * Guards lazyLoad, which the base class can call before onCreateView has created listView and
     * adapter.
     */
    private boolean viewCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classperiod, null);
        // Must run before lazyLoad, because it creates listView and adapter.
        initData();
        ((MyApplication) getActivity().getApplicationContext()).ensureInitialized();
        viewCreated = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Missing boolean keys read as false and missing string keys as null; the hanging-time key
        // is read as "setHangningTime".
        isDown = bundle.getBoolean("isdown");
        isBuy = bundle.getBoolean("isbuy");
        isCenter = bundle.getBoolean("iscenter");
        className = bundle.getString("className");
        classId = bundle.getString("classId");
        tid = bundle.getString("tid");
        selIsHanging = bundle.getString("selIsHanging");
        hangingTime = bundle.getString("setHangningTime");
        selIsCheat = bundle.getString("selIsCheat");
        listView = (ListView) rootView.findViewById(R.id.listview_classperiod);
        ClassResourceActivity classResourceActivity = (ClassResourceActivity) getActivity();
        beanList = new ArrayList<>();
        // Only the references are copied, so setI_courseId below also changes the beans held in
        // the activity's classPeriodList.
        beanList.addAll(classResourceActivity.classPeriodList);
        for (ClassResourceInfo.ListBean bean : beanList) {
            // Integer.parseInt throws if tid is null or not numeric, but only when the list has at
            // least one lesson.
            bean.setI_courseId(Integer.parseInt(tid));
            LogUtil.logInfo("*****tid =" + tid);
        }
        adapter = new ClassPeriodFragmentAdapter(getContext(), beanList, isDown, className, classId);
        // Downloading in the adapter is allowed only for a bought course.
        adapter.canDownload = isBuy;
        listView.setOnItemClickListener(this);
        EventDispatcher.getInstance().register("changes", this);
    }

    // the adapter is set only once the view exists and the page is visible
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (viewCreated && isVisibleToUser) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A course that is bought or already cached opens; one that is neither shows a toast and
        // posts nothing.
        if (!isBuy && !isDown) {
            ToastUtil.showToast(getContext(), "请先购买该课程");
            return;
        }
        int isFirst = beanList.get(position).getI_isfirst();
        // Example: i_isfirst 0 gives isFreeToPlay true, and i_isfirst 1 gives false.
        isFreeToPlay = (isFirst == 0);

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // Only the list position is sent, so the receiver must resolve the lesson from its own
        // copy of the list.
        EventDispatcher.getInstance().post("videostate", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unregister("changes", this);
    }

    @Override
    public void onEvent(Bundle bundle) {
        // A Bundle without "position" yields 0; -1 is the value that means no lesson.
        int position = bundle.getInt("position");
        boolean isFirst = bundle.getBoolean("isFrist");
        Log.e("jl", "ClassPeriodFragment 改变 ：position : " + position + " , isfirst : " + isFirst);

        // Example: position 3 with "isFrist" false sets lesson 3's i_isfirst to 1 and redraws; a
        // position beyond the list size throws.
        if (position != -1 && !isFirst) {
            if (beanList.size() != 0){
                beanList.get(position).setI_isfirst(1);
                adapter.notifyDataSetChanged();
            }else {
                LogUtil.logError("****************mList 的  长度为0 ");
            }
            LogUtil.logError("mLists.size()"+ beanList.size());

        }
    }
}
