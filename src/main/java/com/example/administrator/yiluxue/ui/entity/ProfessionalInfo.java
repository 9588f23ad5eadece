/*
 * Holds one paged list response. Info and StatusCode describe the call, pagecount and recount are
 * plain counts kept beside the list, and Data carries the DataBean entries. The @HttpResponse
 * annotation has xUtils build instances through JsonResponseParser. Each DataBean stores text, id,
 * state and image fields as given, and adds a flag that callers set on their own.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ProfessionalInfo {

    /**
     * Both counts stay 0 until set. Nothing here checks them against the size of Data.
     */
    private int pagecount;
    private int recount;
    private int StatusCode;
    private String Info;
    /**
     * getData returns this very list, not a copy, so adding to it or removing from it changes this
     * response.
     */
    private List<DataBean> Data;

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getRecount() {
        return recount;
    }

    public void setRecount(int recount) {
        this.recount = recount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Entries only store values. No method derives one field from another or checks any value it
     * is given.
     */
    public static class DataBean {

        private String s_description;
        private int i_id;
        private int i_isRecommend;
        private int i_state;
        private int i_createId;
        private String s_createName;
        private String s_createTime;
        private String s_name;
        private String s_position;
        private String s_pic;
        private String s_thimg;
        /**
         * Starts false on every new entry and changes only through setFlag. No served field feeds
         * it.
         */
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getS_description() {
            return s_description;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_isRecommend() {
            return i_isRecommend;
        }

        public void setI_isRecommend(int i_isRecommend) {
            this.i_isRecommend = i_isRecommend;
        }

        public int getI_state() {
            return i_state;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public int getI_createId() {
            return i_createId;
        }

        public void setI_createId(int i_createId) {
            this.i_createId = i_createId;
        }

        public String getS_createName() {
            return s_createName;
        }

        public void setS_createName(String s_createName) {
            this.s_createName = s_createName;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public String getS_position() {
            return s_position;
        }

        public void setS_position(String s_position) {
            this.s_position = s_position;
        }

        public String getS_pic() {
            return s_pic;
        }

        public void setS_pic(String s_pic) {
            this.s_pic = s_pic;
        }

        public String getS_thimg() {
            return s_thimg;
        }

        public void setS_thimg(String s_thimg) {
            this.s_thimg = s_thimg;
        }
    }
}
