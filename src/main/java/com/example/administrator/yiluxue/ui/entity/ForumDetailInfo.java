/*
 * Parsed post-detail reply, filled by JsonResponseParser through the xUtils @HttpResponse
 * annotation. Data is a list of DataBean, and each one carries the post's comments as
 * CommentListBean entries. Each comment's name, content and time are plain strings with setters,
 * so entries can also be built or edited on the phone.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 帖子详情 (postService.aspx, action=postdetail): Data holds the post, with its comments.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ForumDetailInfo {
    private String Info;
    private int StatusCode;
    private List<DataBean> Data;

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private List<CommentListBean> commentList;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        /**
         * One reply: who wrote it, what, and when.
         */
        public static class CommentListBean {
            private String name;
            private String content;
            /**
             * The time stays the server's text. Nothing here parses it into a date, so any
             * formatting or sorting by time must parse it first.
             */
            private String ctime;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }
        }
    }
}
