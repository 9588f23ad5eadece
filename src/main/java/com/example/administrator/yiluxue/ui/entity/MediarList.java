/*
 * xUtils database row recording local playback progress for one lesson: its training, course and
 * lesson ids, where playback stopped, whether it is finished, and whether the record still needs
 * uploading.
 */
package com.example.administrator.yiluxue.ui.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地学习进度 (数据库表), isUpdate: 2 待上传, 1 已上传
 */
@Table(name = "MediarList")
public class MediarList {

    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    @Column(name = "tid")
    public String tid;        //培训班ID

    @Column(name = "cid")
    public String cid;        //课程ID

    @Column(name = "classesid")
    public String classesid;  //课时ID

    @Column(name = "lasttime")
    public int lasttime;      //播放位置

    @Column(name = "iscomplete")
    public int isComplete;    //1 已学完

    @Column(name = "isupdate")
    public int isUpdate;
}
