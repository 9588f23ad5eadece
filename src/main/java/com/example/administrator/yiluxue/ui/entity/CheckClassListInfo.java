/*
 * Holds one paged list response: Info text, an int StatusCode, two int counters pagecount and
 * recount, and a list of DataBean rows. Each DataBean carries a double price, four int fields,
 * three strings, two image fields and a boolean isCheck with its own isCheck and setCheck pair,
 * false until set. Getters hand back the stored objects themselves, so changing the returned list
 * changes this object.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CheckClassListInfo {

    private String Info;
    private int StatusCode;
    /**
     * Plain ints that default to 0 when unset; nothing here checks them against the size of Data.
     */
    private int pagecount;
    private int recount;
    /**
     * Stays null until setData is called or the parser fills it, so check it before iterating.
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

    public static class DataBean {

        /**
         * A double, so a price such as 0.1 is held approximately; round it when formatting for
         * display.
         */
        private double d_price;
        private int i_cid;
        private int i_classesNum;
        private int i_ctype;
        private int i_id;
        private String s_courseName;
        private String s_createName;
        private String s_createTime;
        /**
         * Typed Object while s_phoneImg is a String, so it needs a type check before being used as
         * text.
         */
        private Object s_pcImg;
        private String s_phoneImg;
        /**
         * Starts false; setCheck is its only mutator, and isCheck reads it back.
         */
        private boolean isCheck;

        @Override
        public String toString() {
            // Lists every field, quoting the strings but not s_pcImg, which is not typed as
            // String.
            return "DataBean{" +
                    "d_price=" + d_price +
                    ", i_cid=" + i_cid +
                    ", i_classesNum=" + i_classesNum +
                    ", i_ctype=" + i_ctype +
                    ", i_id=" + i_id +
                    ", s_courseName='" + s_courseName + '\'' +
                    ", s_createName='" + s_createName + '\'' +
                    ", s_createTime='" + s_createTime + '\'' +
                    ", s_pcImg=" + s_pcImg +
                    ", s_phoneImg='" + s_phoneImg + '\'' +
                    ", isCheck=" + isCheck +
                    '}';
        }

        /**
         * The isCheck and setCheck pair follows JavaBean naming for a boolean property called
         * check.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public double getD_price() {
            return d_price;
        }

        public void setD_price(double d_price) {
            this.d_price = d_price;
        }

        public int getI_cid() {
            return i_cid;
        }

        public void setI_cid(int i_cid) {
            this.i_cid = i_cid;
        }

        public int getI_classesNum() {
            return i_classesNum;
        }

        public void setI_classesNum(int i_classesNum) {
            this.i_classesNum = i_classesNum;
        }

        public int getI_ctype() {
            return i_ctype;
        }

        public void setI_ctype(int i_ctype) {
            this.i_ctype = i_ctype;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public String getS_courseName() {
            return s_courseName;
        }

        public void setS_courseName(String s_courseName) {
            this.s_courseName = s_courseName;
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

        public Object getS_pcImg() {
            return s_pcImg;
        }

        public void setS_pcImg(Object s_pcImg) {
            this.s_pcImg = s_pcImg;
        }

        public String getS_phoneImg() {
            return s_phoneImg;
        }

        public void setS_phoneImg(String s_phoneImg) {
            this.s_phoneImg = s_phoneImg;
        }
    }
}
