/*
 * Fixed file and folder locations, all under a yiluxue folder on external storage, worked out once
 * when the class loads.
 */
package com.example.administrator.yiluxue.constant;

import android.os.Environment;

/**
 * 本地文件位置
 */
public class ConstantInfoFiles {

    /**
     * Read at class load, so every path below uses the external storage location from that moment.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yiluxue";

    /** 数据库文件名 */
    public static final String DB_FILE = "yiluxue.db";
    /** 数据库目录 */
    public static final String DB_FOLDER = ROOT + "/db";
    /** 头像图片目录 */
    public static final String SAVE_PIC_PATH = ROOT + "/pic";
    /** 下载的视频目录 */
    public static final String DOWNLOAD_PATH = ROOT + "/download";
    /** 头像图片文件名 */
    public static final String SAVE_PIC_NAME = "head_pic.jpg";
}
