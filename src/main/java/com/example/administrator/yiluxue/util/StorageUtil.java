/*
 * Maps a video id to its downloaded .mp4 under the download directory, and deletes every file
 * stored for that id.
 */
package com.example.administrator.yiluxue.util;

import com.example.administrator.yiluxue.constant.ConstantInfoFiles;

import java.io.File;

/**
 * 下载的视频文件
 */
public class StorageUtil {

    /**
     * 下载的课时视频文件: ConstantInfoFiles.DOWNLOAD_PATH 下的 id.mp4
     */
    public static File videoFile(String videoId) {
        return new File(ConstantInfoFiles.DOWNLOAD_PATH, videoId + ".mp4");
    }

    /**
     * 删除 ConstantInfoFiles.DOWNLOAD_PATH 下该视频 id 的文件（文件名为 id，或 id 加扩展名）
     */
    public static void deleteLocalFile(String videoId) {
        File[] files = new File(ConstantInfoFiles.DOWNLOAD_PATH).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // The dot keeps ids that are prefixes of other ids apart: for id "12", "12.mp4" and
            // "12" are deleted but "123.mp4" is not.
            if (name.equals(videoId) || name.startsWith(videoId + ".")) {
                file.delete();
            }
        }
    }
}
