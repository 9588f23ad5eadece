/*
 * Describes one video download task as a row of the xUtils database table "TaskList": each public
 * field is stored in the column its annotation names, and the database generates the integer id.
 */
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
    public String videoId;    //课时ID, 文件名

    @Column(name = "name")
    public String name;       //课时名称

    @Column(name = "classname")
    public String className;  //课程名称

    @Column(name = "classid")
    public String classId;    //课程ID
}
