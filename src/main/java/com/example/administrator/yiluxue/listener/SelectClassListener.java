/*
 * Callback that reports the checked entries for each of three course groups, with one method per
 * group, each passing a list of entries.
 */
package com.example.administrator.yiluxue.listener;

import com.example.administrator.yiluxue.ui.entity.CheckClassListInfo;

import java.util.ArrayList;

/**
 * 选课列表勾选变化：选修课、专业课、公需课
 */
public interface SelectClassListener {
    void onXuanClassChecked(ArrayList<CheckClassListInfo.DataBean> dataBeanList);

    void onZhuanyeClassChecked(ArrayList<CheckClassListInfo.DataBean> dataBeanList);

    void onGongxuClassChecked(ArrayList<CheckClassListInfo.DataBean> dataBeanList);
}
