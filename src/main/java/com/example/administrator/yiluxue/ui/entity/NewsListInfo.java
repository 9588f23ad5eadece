/*
 * Holds one page of a news list response. It carries StatusCode, Info, the page's DataBean
 * entries, and the paging counters pagecount and recount. xUtils converts the response through
 * JsonResponseParser, which is named by @HttpResponse. The outer class does not implement
 * Serializable, but DataBean does, so a single entry can go through Java serialization without the
 * wrapper.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class NewsListInfo {
    private String Info;
    private int StatusCode;
    private List<DataBean> Data;

    /**
     * pagecount and recount use lowercase names, unlike the other three fields. Both stay 0 when
     * unset, so an unset counter cannot be told apart from a real 0.
     */
    private int pagecount;
    private int recount;

    public String getInfo() {
        return Info;
    }

    /**
     * The setters take lowercase parameters and assign straight to the capitalized fields, so the
     * names never clash and no this qualifier is needed.
     */
    public void setInfo(String info) {
        Info = info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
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

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * DataBean declares no serialVersionUID, so Java computes one from the class shape. Adding,
     * removing or retyping a field changes that value, and items serialized under the old shape
     * then fail to deserialize.
     */
    public static class DataBean implements Serializable {
        private int i_createId;
        private int i_id;
        private int i_state;
        private int i_type;
        private String s_createName;
        private String s_createTime;
        private String s_description;
        private String s_introls;
        /**
         * s_pcImg and s_phoneImg are two separate Strings, and nothing in this class chooses
         * between them.
         */
        private String s_pcImg;
        private String s_phoneImg;
        private String s_remark;
        private String s_title;

        @Override
        public String toString() {
            // Prints only i_type, s_createName, s_createTime, s_introls, s_phoneImg and s_title.
            // i_createId, i_id, i_state, s_description, s_pcImg and s_remark are left out. The
            // String values appear in single quotes, so a null title shows as s_title='null'.
            return "DataBean{" +
                    ", i_type=" + i_type +
                    ", s_createName='" + s_createName + '\'' +
                    ", s_createTime='" + s_createTime + '\'' +
                    ", s_introls='" + s_introls + '\'' +
                    ", s_phoneImg='" + s_phoneImg + '\'' +
                    ", s_title='" + s_title + '\'' +
                    '}';
        }

        public int getI_createId() {
            return i_createId;
        }

        public void setI_createId(int i_createId) {
            this.i_createId = i_createId;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_state() {
            return i_state;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public int getI_type() {
            return i_type;
        }

        public void setI_type(int i_type) {
            this.i_type = i_type;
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

        public String getS_description() {
            return s_description;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public String getS_introls() {
            return s_introls;
        }

        public void setS_introls(String s_introls) {
            this.s_introls = s_introls;
        }

        public String getS_pcImg() {
            return s_pcImg;
        }

        public void setS_pcImg(String s_pcImg) {
            this.s_pcImg = s_pcImg;
        }

        public String getS_phoneImg() {
            return s_phoneImg;
        }

        public void setS_phoneImg(String s_phoneImg) {
            this.s_phoneImg = s_phoneImg;
        }

        public String getS_remark() {
            return s_remark;
        }

        public void setS_remark(String s_remark) {
            this.s_remark = s_remark;
        }

        public String getS_title() {
            return s_title;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }
    }
}
