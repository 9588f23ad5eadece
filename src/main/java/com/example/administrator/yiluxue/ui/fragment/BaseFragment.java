/*
 * Base for the app's fragments. onAttach stores the context, host activity, and the shared
 * PreferenceUtils and ActivityJumper instances for subclasses. setUserVisibleHint records
 * visibility and then calls lazyLoad. It also implements HttpCallback with empty methods, so a
 * subclass overrides only the callbacks it needs.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.example.administrator.yiluxue.callback.HttpCallback;
import com.example.administrator.yiluxue.manager.ActivityJumper;
import com.example.administrator.yiluxue.util.PreferenceUtils;

/**
 * Fragment 基类: 可见性变化时调用 lazyLoad(), 子类在其中判断视图是否已创建
 */
public class BaseFragment extends Fragment implements HttpCallback {

    protected Activity mActivity;
    protected Context mContext;
    protected PreferenceUtils prefs;
    protected ActivityJumper activityNavigator;
    /**
     * Starts true, so a fragment that never receives a hint counts as visible.
     */
    protected boolean isVisibleToUser = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Read after super.onAttach, once the host activity is set.
        mActivity = getActivity();
        prefs = PreferenceUtils.getInstance(context);
        activityNavigator = ActivityJumper.getInstance();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Called on every change, to visible and to hidden alike, so an override reads
        // isVisibleToUser to tell them apart.
        lazyLoad();
    }

    protected void lazyLoad() {
    }

    @Override
    public void onSuccess(String tag, Object result) {
    }

    @Override
    public void onFailure(String tag, Object result) {
    }

    @Override
    public void onDownloadProgress(int progress) {
    }
}
