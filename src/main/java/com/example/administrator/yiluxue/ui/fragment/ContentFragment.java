/*
 * Home screen fragment: on creation it requests the banner carousel and the recommended courses,
 * and on every resume it checks the server for a newer APK. Taps on the tiles, the search box, the
 * drawer icon and the list open other screens. HttpRequest results come back through onSuccess and
 * onFailure, told apart by the tags "loop_list", "classRecommend_list" and "version_flag"; banner
 * results are left to the base class. When the server's version code is higher than the installed
 * one, an update dialog appears, and its button binds UpdateApkService, whose progress arrives in
 * onDownloadProgress. isUpdating, serviceConnection and updateDialog carry the state of this flow
 * between those steps.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.HttpCallback;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.AppLauncher;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.AlertDialogBuilder;
import com.example.administrator.yiluxue.util.NetworkUtils;
import com.example.administrator.yiluxue.util.PreferenceUtils;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.BooksActivity;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.ForumActivity;
import com.example.administrator.yiluxue.ui.HomeActivity;
import com.example.administrator.yiluxue.ui.MessageActivity;
import com.example.administrator.yiluxue.ui.NewClassResourceActivity;
import com.example.administrator.yiluxue.ui.NewsActivity;
import com.example.administrator.yiluxue.ui.NoticeActivity;
import com.example.administrator.yiluxue.ui.ProfessionalActivity;
import com.example.administrator.yiluxue.ui.QserviceActivity;
import com.example.administrator.yiluxue.ui.SearchActivity;
import com.example.administrator.yiluxue.ui.StudyCenterActivity;
import com.example.administrator.yiluxue.ui.UpdateApkService;
import com.example.administrator.yiluxue.ui.adapter.ContentFragmentAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassRecommendInfo;
import com.example.administrator.yiluxue.ui.entity.VersionUpdateInfo;
import com.example.administrator.yiluxue.view.MyListView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class ContentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback {

    private View rootView;
    private RelativeLayout notifyLayout;   //信息中心布局

    private MyListView listView;  //课程介绍listview
    private EditText searchEdit;
    private ImageView drawerImage;
    private ContentFragmentAdapter adapter;
    private ArrayList<ClassRecommendInfo.DataBean> recommendList;
    private TextView emptyButton;
    private LinearLayout classResourceLayout;
    private LinearLayout studyCenterLayout;
    private LinearLayout testCenterLayout;
    private LinearLayout booksLayout;
    private LinearLayout bbsLayout;
    private LinearLayout professionalLayout;
    private LinearLayout newCenterLayout;
    private LinearLayout notifyCenterLayout;
    private ImageView qserviceImage;

    /**
     * Created on the first update prompt and then reused; showUpdateDialog rewrites its title,
     * message and button each time.
     */
    private AlertDialogBuilder updateDialog;             //更新版本提示框
    private Intent downloadIntent = null;        //下载apk文件 意图
    /**
     * Built in loadBanners, set back to null after a failed or finished download, and rebuilt by
     * downloadApk when it is null.
     */
    private ServiceConnection serviceConnection = null;

    private UpdateApkService updateService = null;
    /**
     * Set only when the user taps the update button; it controls the progress text and whether
     * onDestroy unbinds the service.
     */
    private boolean isUpdating = false;  //判断当前是否正在下载apk文件

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content_home, null);
        // Lays the status bar over the search header, almost transparent with light icons.
        ImmersionBar.with(this)
                .titleBar(rootView.findViewById(R.id.include_home_search))
                .a()
                .statusBarDarkFont(false)
                .statusBarAlpha(0.01F)
                .init();
        // Views are looked up before any request starts, so responses find listView and
        // emptyButton already set.
        initViews();
        loadBanners();
        return rootView;
    }

    private void loadBanners() {
        prefs = PreferenceUtils.getInstance(MyApplication.getInstance());
        // The connection is prepared early so that a later download can bind at once.
        initServiceConnection();
        String url = "http://newapi.learning.example/api/carouselService.aspx";
        RequestParams urlParams = new RequestParams(url);
        urlParams.addBodyParameter("type",  "app");
        urlParams.addBodyParameter("action", "findcarouselall");
        urlParams.addBodyParameter("guid",  prefs.getString("guid", ""));
        urlParams.addBodyParameter("uid",  prefs.getString("uid", ""));
        // Requests the first page of five carousel entries with the filter type=1, tagged
        // "loop_list".
        urlParams.addBodyParameter("pagesize",  "5");
        urlParams.addBodyParameter("currentpage",  "1");
        urlParams.addBodyParameter("filter",  "type=1");
        urlParams.addBodyParameter("order",  "");
        LogUtil.logInfo("*****网络请求banner数据params = " + urlParams);
        // A failure to start the banner request is only printed, so the recommended courses still
        // load below.
        try {
            new HttpRequest(getActivity())
                    .loadBannerList(null, this, "loop_list",urlParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list stays empty until a "classRecommend_list" response replaces it.
        recommendList = new ArrayList<>();
        loadRecommendCourses();  //推荐课程数据
    }

    private void checkVersion() {
        String url = "http://newapi.learning.example/api/APPVersions/GetListByWhere";
        RequestParams params = new RequestParams(url);
        // The version query is sent as a JSON body holding CustomerNo rather than as form fields.
        String paramsJson = JsonUtil.wrapJson("CustomerNo", "YOUR_CUSTOMER_NO");
        params.setAsJsonContent(true);
        params.setBodyContent(paramsJson);
        LogUtil.logError("版本更新  url : " + params + "\n paramsJson:" + paramsJson);
        new HttpRequest(getContext())
                .checkVersion(null, this, "version_flag", params);
    }

    //加载推荐课程列表
    private void loadRecommendCourses() {
        String url = "http://newapi.learning.example/api/Course/GetCenterList";
        RequestParams params = new RequestParams(url);
        // The body carries num set to 50, and the response is tagged "classRecommend_list".
        String paramJson = JsonUtil.wrapJson("num", "50");
        params.setAsJsonContent(true);
        params.setBodyContent(paramJson);
        Log.e("jl", "推荐课程数据 ： " + params + " , json : " + paramJson);
        new HttpRequest(getActivity())
                .loadRecommendCourses(HttpRequest.REQUEST_TYPE, this, "classRecommend_list", params);
    }

    private void initViews() {

        listView = (MyListView) rootView.findViewById(R.id.listview);
        drawerImage = (ImageView) rootView.findViewById(R.id.img_showdrawer);     //抽屉侧滑界面
        searchEdit = (EditText) rootView.findViewById(R.id.search_layout);
        notifyLayout = (RelativeLayout) rootView.findViewById(R.id.notify_layout);
        emptyButton = (TextView) rootView.findViewById(R.id.btn_empty);
        classResourceLayout = (LinearLayout) rootView.findViewById(R.id.classResource_layout);
        studyCenterLayout = (LinearLayout) rootView.findViewById(R.id.studyCenter_layout);
        testCenterLayout = (LinearLayout) rootView.findViewById(R.id.testCenter_layout);
        booksLayout = (LinearLayout) rootView.findViewById(R.id.books_layout);
        bbsLayout = (LinearLayout) rootView.findViewById(R.id.BBS_layout);
        professionalLayout = (LinearLayout) rootView.findViewById(R.id.professional_layout);
        newCenterLayout = (LinearLayout) rootView.findViewById(R.id.newCenter_layout);
        notifyCenterLayout = (LinearLayout) rootView.findViewById(R.id.notifyCenter_layout);
        qserviceImage = (ImageView) rootView.findViewById(R.id.home_qservice_img);

        notifyCenterLayout.setOnClickListener(this);
        newCenterLayout.setOnClickListener(this);
        professionalLayout.setOnClickListener(this);
        bbsLayout.setOnClickListener(this);
        studyCenterLayout.setOnClickListener(this);
        classResourceLayout.setOnClickListener(this);
        booksLayout.setOnClickListener(this);
        notifyLayout.setOnClickListener(this);
        drawerImage.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // Not focusable, so a tap opens SearchActivity through onClick and brings up no keyboard.
        searchEdit.setFocusable(false);
        searchEdit.setOnClickListener(this);  //点击跳搜索界面
        // The empty-state button retries the recommended course request.
        emptyButton.setOnClickListener(this);
        qserviceImage.setOnClickListener(this);
    }

    @Override
    public void onSuccess(String type, Object object) {
        super.onSuccess(type, object);
        if (type.equals("classRecommend_list")) {
            // Hides the retry button and puts a new adapter over the returned list each time a
            // response arrives.
            emptyButton.setVisibility(View.GONE);
            recommendList = ((ArrayList<ClassRecommendInfo.DataBean>) object);
            adapter = new ContentFragmentAdapter(getContext(), recommendList);
            listView.setAdapter(adapter);
        }else if (type.equals("version_flag")) {
            final VersionUpdateInfo.DataBean detailsBean = (VersionUpdateInfo.DataBean) object;
            LogUtil.logError("版本更新数据  msg : " + detailsBean.toString());
            // Integer.parseInt throws if the server sends a version code that is not numeric.
            int versionCode = Integer.parseInt(detailsBean.getVersionCode());
            final String url = detailsBean.getDownloadUrl();
            LogUtil.logError("服务器 versionName ： " + detailsBean.getVersionName());
            // Example: installed code 5 and server code 6 show the dialog; equal codes show
            // nothing.
            if (AppLauncher.getVersionCode(getActivity()) < versionCode ) {
                showUpdateDialog(url);
            }
        }
    }

    private void showUpdateDialog(final String url) {
        // A network type of -1 is treated as having no connection, and the dialog then offers only
        // a dismiss button.
        int netType = NetworkUtils.getNetworkType(getContext());
        LogUtil.logError("dilogUtils == null:" + updateDialog);
        if (updateDialog == null) {
            updateDialog = new AlertDialogBuilder(getContext());
        }
        updateDialog.setTitle("发 现 更 新");
        if (netType != -1) {
           updateDialog.setMessage("检测到有新版本，为了不影响您的学习体验，请尽快更新");
            updateDialog.setButtonText("更新");
            updateDialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marked before binding so that the progress text appears and onDestroy knows
                    // a download is bound.
                    isUpdating = true;
                    downloadApk(url);
                }
            });
        } else {
            updateDialog.setMessage("当前为无网络状态，如需更新，请连接网络继续操作。");
            updateDialog.setButtonText("好的");
            updateDialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
        }
        updateDialog.create().show();  //显示更新框
        // The dialog cannot be cancelled, so it can only be closed through its button, by a
        // finished download or by onPause.
        updateDialog.setCancelable(false);  //设置提示框可否取消
    }

    private void downloadApk(String url) {
        if (serviceConnection == null) {
            initServiceConnection();
        }
        LogUtil.logError("downLoadApk  msg : " + url);
        // The download address travels to UpdateApkService as the "url" extra.
        downloadIntent = new Intent(getActivity(), UpdateApkService.class);
        downloadIntent.putExtra("url", url);
        // BIND_AUTO_CREATE starts the service if it is not running; the dialog then switches to
        // progress mode with its button hidden, so the download cannot be started twice.
        getActivity().bindService(downloadIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        updateDialog.setProgressVisible(true);
        updateDialog.setButtonState(View.INVISIBLE);
        updateDialog.setStatusText("正在更新");
    }

    private void initServiceConnection() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                // Binders of another type are ignored, so updateService stays null.
                if (iBinder instanceof UpdateApkService.UpdateBinder) {
                    // The fragment itself is passed to getService, and the activity is set on the
                    // returned service.
                    updateService = ((UpdateApkService.UpdateBinder) iBinder).getService(ContentFragment.this);
                    updateService.setActivity(getActivity());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }

    @Override
    public void onFailure(String type, Object object) {
        super.onFailure(type, object);
        // Only failures of the version check are logged here; other tags go only to the base
        // class.
        if (type.equals("version_flag")) {
            LogUtil.logError(object.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a download still running is bound: unbinding stops it and its reports to this fragment
        if (isUpdating && serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case; each branch sets its own target class before starting it.
        Intent homeIntent = new Intent();
        switch (v.getId()) {
            case R.id.notify_layout:
                //信息中心
                homeIntent.setClass(getContext(), MessageActivity.class);
                activityNavigator.startActivity(getActivity(), homeIntent, true);
                break;
            case R.id.classResource_layout:
                //课程资源
                homeIntent.setClass(getContext(), NewClassResourceActivity.class);
                activityNavigator.startActivity(getActivity(), homeIntent, true);
                break;
            case R.id.studyCenter_layout:
                //学习中心
                homeIntent.setClass(getContext(), StudyCenterActivity.class);
                activityNavigator.startActivity(getActivity(), homeIntent, true);
                break;
            case R.id.books_layout:
                //图书商城
                homeIntent.setClass(getContext(), BooksActivity.class);
                activityNavigator.startActivity(getActivity(), homeIntent, true);
                break;
            case R.id.BBS_layout:
                //论坛
                homeIntent.setClass(getContext(), ForumActivity.class);
                activityNavigator.startActivity(getActivity(), homeIntent, true);
                break;
            case R.id.professional_layout:
                //行业 专业
                homeIntent.setClass(getContext(), ProfessionalActivity.class);
                activityNavigator.startActivity(getActivity(), homeIntent, true);
                break;
            case R.id.newCenter_layout:
                //新闻中心
                homeIntent.setClass(getContext(),NewsActivity.class);
                activityNavigator.startActivity(getActivity(), homeIntent,true);
                break;
            case R.id.notifyCenter_layout:
                //通知公告
                homeIntent.setClass(getContext(), NoticeActivity.class);
                activityNavigator.startActivity(getActivity(), homeIntent,true);
                break;
            // Retries the recommended course request, just like the empty-state button.
            case R.id.btn_empty:
                loadRecommendCourses();
                break;
            case R.id.img_showdrawer:
                //侧滑抽屉
                HomeActivity homeActivity = (HomeActivity) getActivity();
                assert homeActivity != null;
                homeActivity.openDrawer();
                break;
            // This case only logs; initViews registers no listener on header_imageview.
            case R.id.header_imageview:
                LogUtil.logError("首页点击轮播?");
                break;
            case R.id.search_layout:
                //点击 搜索框
                homeIntent.setClass(getContext(),SearchActivity.class);
                activityNavigator.startActivity(getActivity(), homeIntent,true);
                break;
            //点击 Q服务
            case R.id.home_qservice_img:
                homeIntent.setClass(getContext(),QserviceActivity.class);
                activityNavigator.startActivity(getActivity(), homeIntent,true);
                break;
            default:
                break;
        }
    }

    //listview Item item点击响应事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent recommendIntent = new Intent(getContext(), ClassResourceActivity.class);
        // The course id is passed as a String, built by concatenating the int with an empty
        // string.
        recommendIntent.putExtra("id", recommendList.get(position).getI_id() + "");
        recommendIntent.putExtra("clickSoure","isClassRecommend");
        activityNavigator.startActivity(getActivity(),recommendIntent, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so the prompt comes back each time the user returns
        // while an older version is installed.
        checkVersion();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the prompt; the next onResume checks again and may show it
        // again.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (updateDialog != null) {
            // 404 and -1 count as failure: the service is unbound and serviceConnection cleared,
            // so a later tap rebuilds it, and the button comes back for a retry.
            if (progress == 404 || progress == -1) {
                updateDialog.setProgressText("更新异常");
                ToastUtil.showToast(getContext(), "更新地址有误");
                getActivity().unbindService(serviceConnection);
                serviceConnection = null;
                updateDialog.setButtonState(View.VISIBLE);
            } else {
                updateDialog.setProgress(progress);
                // The progress text changes only after the user has started the update, while the
                // bar follows every report.
                if (isUpdating) {
                    updateDialog.setProgressText("正在更新 " + progress + " % ......");
                }
                // 100 means the download is complete: the dialog closes, the service is unbound
                // and the connection cleared, just as on failure.
                if (progress == 100) {
                    ToastUtil.showToast(getContext(), "已完成更新");
                    updateDialog.dismiss();
                    getActivity().unbindService(serviceConnection);
                    serviceConnection = null;
                    updateDialog.setButtonState(View.VISIBLE); //恢复按钮点击事件
                }
            }
        }
    }
}
