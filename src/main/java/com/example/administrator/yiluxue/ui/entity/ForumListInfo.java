/*
 * Parsed forum-list page, filled by JsonResponseParser. Besides the posts in Data, it carries the
 * paging counters that a caller compares to decide whether to load more. Each post bean, and the
 * picture beans inside it, implement Serializable so a whole post with its pictures can be put
 * into an Intent or Bundle.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 论坛帖子列表 (postService.aspx, action=findpostall). TotalPage and CurrentPage are the paging
 * keys of the .aspx lists.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ForumListInfo {
    private String Info;
    private int StatusCode;
    /**
     * Total page count. Together with CurrentPage it bounds paging: for example, page 3 of 3 means
     * the last page is loaded.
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

    /**
     * One post. Serializable, because the list passes it whole to the detail screen.
     * pageview and commentcount are numeric strings.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String headpic;
        private String username;
        private String name;
        private String content;
        private String ctime;
        /**
         * Both counts are strings, so showing them needs no conversion, but any arithmetic on them
         * needs a parse first.
         */
        private String pageview;
        private String commentcount;
        /**
         * Zero or more picture entries, each holding one picture reference in pic.
         */
        private List<PicListBean> picList;

        public String getId() {
            return id;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }

        public String getPageview() {
            return pageview;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        /**
         * Must be Serializable too. Otherwise serializing a post that holds pictures fails with
         * NotSerializableException.
         */
        public static class PicListBean implements Serializable {
            private String pic;

            public String getPic() {
                return pic;
            }
        }
    }
}
