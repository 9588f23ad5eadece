/*
 * Parsed latest-version reply, filled by JsonResponseParser. Unlike the list replies, Data is a
 * single object holding the newest version's code, display name and download address.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 最新版本 (APPVersions/GetListByWhere). versionCode is a numeric string.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class VersionUpdateInfo {
    private String Info;
    private int StatusCode;
    private DataBean Data;

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * Stored as a string, so comparing it with the installed versionCode needs
         * Integer.parseInt first, which throws NumberFormatException on non-numeric text.
         */
        private String versionCode;
        private String versionName;
        private String downloadUrl;

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        @Override
        public String toString() {
            // Prints the three fields for logging; absent fields print as null.
            return "DataBean{" +
                    "versionCode='" + versionCode + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    '}';
        }
    }
}
