package com.example.administrator.yiluxue.ui.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 视频下载任务 (数据库表)
 */
@Table(name = "TaskList")
public class TaskList {

    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    @Column(name = "videoid")
    public String videoId;
}
