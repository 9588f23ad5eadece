/*
 * Parsed help-article page, filled by JsonResponseParser: paging counters plus a list of title and
 * content pairs. Since content is HTML, showing it as plain text would display the raw tags.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 帮助信息列表 (helpusService.aspx, action=findhelpusall). content is the article's HTML.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class HelpInfo {
    private String Info;
    private int StatusCode;
    /**
     * TotalPage and CurrentPage follow the same paging scheme as the other list replies.
     */
    private int TotalPage;
    private int CurrentPage;
    private List<DataBean> Data;

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
