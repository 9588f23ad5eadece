/*
 * Shows a course's header image and HTML introduction, both read from fields of the hosting
 * ClassResourceActivity. onCreateView builds the views, sets loaded, and calls lazyLoad. lazyLoad
 * fills the views only when loaded is set and isVisibleToUser holds.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;

public class ProfessionalIntroduceFragment extends BaseFragment {
    private View rootView;
    private ImageView headImage;
    private WebView webView;
    private String introHtml;

    /**
     * Set once the views exist, so lazyLoad never fills views that are still null.
     */
    private boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_professionalintroduce, null);
        initViews();
        loaded = true;
        lazyLoad();
        return rootView;
    }

    private void initViews() {
        webView = (WebView) rootView.findViewById(R.id.web_professional);
        headImage = (ImageView) rootView.findViewById(R.id.img_headpic);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (isVisibleToUser && loaded) {
            // The host must be ClassResourceActivity, or this cast throws ClassCastException.
            ClassResourceActivity activity = (ClassResourceActivity) getActivity();
            introHtml = activity.courseIntro;
            // The activity's image name is appended to a fixed base path.
            String headImageUrl = "https://files.learning.example/course/" + activity.courseImage;
            Glide.with(getContext()).load(headImageUrl).crossFade().centerCrop().into(headImage);
            // The intro is loaded as HTML text in UTF-8.
            webView.loadDataWithBaseURL("", introHtml, "text/html", "utf-8", null);
        }
    }
}
