/*
 * Holds one page of an order list response. It carries Info, StatusCode, pagecount, recount and
 * Serializable DataBean entries with a total, a course count, payment details, a state and a class
 * name. Like the other list responses, it is converted by JsonResponseParser through xUtils'
 * @HttpResponse. Unlike them, StatusCode is a String here, so checks on it compare text rather
 * than ints.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderListNewInfo {
    private String Info;
    /**
     * StatusCode stays null when unset, whereas the int status codes in sibling classes default to
     * 0. Compare it with equals, because == between Strings tests identity, not content.
     */
    private String StatusCode;
    private List<DataBean> Data;

    private int pagecount;
    private int recount;

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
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
     * DataBean has no serialVersionUID, so its serialized form depends on the current field list.
     * Any field change breaks the loading of items that were serialized earlier.
     */
    public static class DataBean implements Serializable {

        /**
         * d_total, i_ordertype and i_state are Strings despite their d_ and i_ prefixes, so their
         * accessors return text. Any numeric conversion is left to the caller.
         */
        private String d_total;
        private int i_courseCount;
        private int i_id;
        private String i_ordertype;
        /**
         * i_payscene and i_payway are plain ints with no values defined in this class. Unset, each
         * reads as 0.
         */
        private int i_payscene;
        private int i_payway;
        private String i_state;
        private int i_tid;
        private String s_code;
        private String s_payTime;
        private String s_trainClassName;

        public String getD_total() {
            return d_total;
        }

        public void setD_total(String d_total) {
            this.d_total = d_total;
        }

        public int getI_courseCount() {
            return i_courseCount;
        }

        public void setI_courseCount(int i_courseCount) {
            this.i_courseCount = i_courseCount;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public String getI_ordertype() {
            return i_ordertype;
        }

        public void setI_ordertype(String i_ordertype) {
            this.i_ordertype = i_ordertype;
        }

        public int getI_payscene() {
            return i_payscene;
        }

        public void setI_payscene(int i_payscene) {
            this.i_payscene = i_payscene;
        }

        public int getI_payway() {
            return i_payway;
        }

        public void setI_payway(int i_payway) {
            this.i_payway = i_payway;
        }

        public String getI_state() {
            return i_state;
        }

        public void setI_state(String i_state) {
            this.i_state = i_state;
        }

        public int getI_tid() {
            return i_tid;
        }

        public void setI_tid(int i_tid) {
            this.i_tid = i_tid;
        }

        public String getS_code() {
            return s_code;
        }

        public void setS_code(String s_code) {
            this.s_code = s_code;
        }

        public String getS_payTime() {
            return s_payTime;
        }

        public void setS_payTime(String s_payTime) {
            this.s_payTime = s_payTime;
        }

        public String getS_trainClassName() {
            return s_trainClassName;
        }

        public void setS_trainClassName(String s_trainClassName) {
            this.s_trainClassName = s_trainClassName;
        }
    }
}
