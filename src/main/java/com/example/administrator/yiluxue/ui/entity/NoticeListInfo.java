/*
 * Holds one page of a notice list response. It has the same outer shape as NewsListInfo:
 * StatusCode, Info, pagecount, recount and a list of Serializable DataBean entries. Each entry
 * carries a title, content, source, creator and customer details, and several display flags.
 * xUtils fills it through JsonResponseParser, named by @HttpResponse. Neither class here overrides
 * toString, so logging an instance prints Object's default class name and hash code.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class NoticeListInfo {
    private String Info;
    private int StatusCode;
    private List<DataBean> Data;

    /**
     * Both counters default to 0 when the response does not set them. This class never checks them
     * against the size of Data.
     */
    private int pagecount;
    private int recount;

    public String getInfo() {
        return Info;
    }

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

    /**
     * Returns the stored list, not a copy, so edits through it change this object's data.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * DataBean implements Serializable without a serialVersionUID. Java derives that value from
     * the field layout, so changing any field stops items serialized under the old layout from
     * loading.
     */
    public static class DataBean implements Serializable {

        private int i_createId;
        private int i_customerId;
        /**
         * i_hot, i_isShowCenter and i_isShowIndex are plain ints. This class gives their values no
         * meaning and does not limit them to any range.
         */
        private int i_hot;
        private int i_id;
        private int i_isShowCenter;
        private int i_isShowIndex;
        private int i_state;
        private int i_type;
        /**
         * s_attachment is typed Object, so it holds whatever value the parser produced, and
         * callers must check its runtime type before casting. If an item is serialized while this
         * field holds a non-Serializable object, ObjectOutputStream throws
         * NotSerializableException.
         */
        private Object s_attachment;
        private String s_content;
        private String s_createName;
        private String s_createTime;
        private String s_customerName;
        private String s_customerNo;
        /**
         * s_etime is a String next to s_createTime. Neither value is parsed or compared in this
         * class.
         */
        private String s_etime;
        private String s_source;
        private String s_title;

        public int getI_createId() {
            return i_createId;
        }

        public void setI_createId(int i_createId) {
            this.i_createId = i_createId;
        }

        public int getI_customerId() {
            return i_customerId;
        }

        public void setI_customerId(int i_customerId) {
            this.i_customerId = i_customerId;
        }

        public int getI_hot() {
            return i_hot;
        }

        public void setI_hot(int i_hot) {
            this.i_hot = i_hot;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_isShowCenter() {
            return i_isShowCenter;
        }

        public void setI_isShowCenter(int i_isShowCenter) {
            this.i_isShowCenter = i_isShowCenter;
        }

        public int getI_isShowIndex() {
            return i_isShowIndex;
        }

        public void setI_isShowIndex(int i_isShowIndex) {
            this.i_isShowIndex = i_isShowIndex;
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

        public Object getS_attachment() {
            return s_attachment;
        }

        public void setS_attachment(Object s_attachment) {
            this.s_attachment = s_attachment;
        }

        public String getS_content() {
            return s_content;
        }

        public void setS_content(String s_content) {
            this.s_content = s_content;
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

        public String getS_customerName() {
            return s_customerName;
        }

        public void setS_customerName(String s_customerName) {
            this.s_customerName = s_customerName;
        }

        public String getS_customerNo() {
            return s_customerNo;
        }

        public void setS_customerNo(String s_customerNo) {
            this.s_customerNo = s_customerNo;
        }

        public String getS_etime() {
            return s_etime;
        }

        public void setS_etime(String s_etime) {
            this.s_etime = s_etime;
        }

        public String getS_source() {
            return s_source;
        }

        public void setS_source(String s_source) {
            this.s_source = s_source;
        }

        public String getS_title() {
            return s_title;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }
    }
}
