/*
 * Shows one image, using the drawable resource id passed in the arguments under "res" as the
 * background of the layout's image view.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.yiluxue.R;

public class GuiderFragment extends BaseFragment {

    private View rootView;
    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guider, null);
        imageView = (ImageView) rootView.findViewById(R.id.imge);
        setBackgroundFromArgs();
        return rootView;
    }

    private void setBackgroundFromArgs() {
        Bundle args = getArguments();
        // The caller must supply arguments, because getArguments() is read with no null check.
        int res = args.getInt("res");
        imageView.setBackgroundResource(res);
    }
}
