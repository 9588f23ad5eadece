/*
 * Holds the result of one HTTP call about an exam: Info text, a StatusCode, and one DataBean with
 * the exam's settings and the current counts. The xUtils @HttpResponse annotation names
 * JsonResponseParser to build it from the response. The outer class has no toString, so logging it
 * prints only the default class name and hash, while DataBean has its own. Values are stored and
 * returned unchanged.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils uses this to choose the parser when a request expects ClassofExamInfo as its result.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ClassofExamInfo {

    /**
     * A single DataBean, null until setData is called.
     */
    private DataBean Data;
    private String Info;
    private int StatusCode;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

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

    /**
     * Not Serializable, unlike ClassResourceInfo.DataBean, so Java serialization of it fails.
     */
    public static class DataBean {

        /**
         * Held as a String, not a number, so any arithmetic needs parsing by the caller, which
         * must also handle null or non-numeric text.
         */
        private String d_againExamPrice;
        /**
         * Both score fields are ints, so they can only hold whole numbers, and they read 0 when
         * never set.
         */
        private int f_examfullmarks;
        private int f_qualifiedScore;
        /**
         * Also a String despite holding what reads as a count, so turning it into a duration means
         * parsing it and handling null.
         */
        private String i_examMinute;
        private int i_examNum;
        private int i_isqualified;
        private int i_rid;
        /**
         * An int that reads 0 both when set to 0 and when never set, so a caller cannot tell the
         * two apart from this field alone.
         */
        private int i_surpluscount;
        private int i_tid;
        private String s_etime;
        private String s_majorName;
        private String s_trainClassName;

        public String getD_againExamPrice() {
            return d_againExamPrice;
        }

        public void setD_againExamPrice(String d_againExamPrice) {
            this.d_againExamPrice = d_againExamPrice;
        }

        public int getF_examfullmarks() {
            return f_examfullmarks;
        }

        public void setF_examfullmarks(int f_examfullmarks) {
            this.f_examfullmarks = f_examfullmarks;
        }

        public int getF_qualifiedScore() {
            return f_qualifiedScore;
        }

        public void setF_qualifiedScore(int f_qualifiedScore) {
            this.f_qualifiedScore = f_qualifiedScore;
        }

        public String getI_examMinute() {
            return i_examMinute;
        }

        public void setI_examMinute(String i_examMinute) {
            this.i_examMinute = i_examMinute;
        }

        public int getI_examNum() {
            return i_examNum;
        }

        public void setI_examNum(int i_examNum) {
            this.i_examNum = i_examNum;
        }

        public int getI_isqualified() {
            return i_isqualified;
        }

        public void setI_isqualified(int i_isqualified) {
            this.i_isqualified = i_isqualified;
        }

        public int getI_rid() {
            return i_rid;
        }

        public void setI_rid(int i_rid) {
            this.i_rid = i_rid;
        }

        public int getI_surpluscount() {
            return i_surpluscount;
        }

        public void setI_surpluscount(int i_surpluscount) {
            this.i_surpluscount = i_surpluscount;
        }

        public int getI_tid() {
            return i_tid;
        }

        public void setI_tid(int i_tid) {
            this.i_tid = i_tid;
        }

        public String getS_etime() {
            return s_etime;
        }

        public void setS_etime(String s_etime) {
            this.s_etime = s_etime;
        }

        public String getS_majorName() {
            return s_majorName;
        }

        public void setS_majorName(String s_majorName) {
            this.s_majorName = s_majorName;
        }

        public String getS_trainClassName() {
            return s_trainClassName;
        }

        public void setS_trainClassName(String s_trainClassName) {
            this.s_trainClassName = s_trainClassName;
        }

        /**
         * Builds a debug string by concatenation; String fields are quoted and print 'null' inside
         * the quotes when unset.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "d_againExamPrice=" + d_againExamPrice +
                    "f_examfullmarks=" + f_examfullmarks +
                    ", f_qualifiedScore=" + f_qualifiedScore +
                    ", i_examMinute='" + i_examMinute + '\'' +
                    ", i_examNum=" + i_examNum +
                    ", i_isqualified=" + i_isqualified +
                    ", i_rid=" + i_rid +
                    ", i_surpluscount=" + i_surpluscount +
                    ", i_tid=" + i_tid +
                    ", s_etime='" + s_etime + '\'' +
                    ", s_majorName='" + s_majorName + '\'' +
                    ", s_trainClassName='" + s_trainClassName + '\'' +
                    '}';
        }
    }
}
