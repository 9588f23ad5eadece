/*
 * Holds a paged study-centre response. Info and StatusCode report on the call, pagecount and
 * recount are counts kept beside the list, and Data carries one DataBean per course with
 * class-hour, type, progress, name and image fields. The @HttpResponse annotation has xUtils build
 * instances through JsonResponseParser. Only DataBean overrides toString, which prints each of its
 * seven fields.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class StudyCenterDetailInfo {

    private int pagecount;
    private int recount;
    private int StatusCode;
    private String Info;
    /**
     * Null until set. getData returns it by reference, so changes to the returned list show up
     * here.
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

        private int i_classhournum;
        private int i_ctype;
        private int i_id;
        private int i_learningClassCount;
        /**
         * i_learningProgress and i_learningClassCount are stored as ints exactly as set. Nothing
         * here computes progress from the counts or keeps it within any range.
         */
        private int i_learningProgress;
        private String s_courseName;
        private String s_pcImg;

        public int getI_classhournum() {
            return i_classhournum;
        }

        public void setI_classhournum(int i_classhournum) {
            this.i_classhournum = i_classhournum;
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

        public int getI_learningClassCount() {
            return i_learningClassCount;
        }

        public void setI_learningClassCount(int i_learningClassCount) {
            this.i_learningClassCount = i_learningClassCount;
        }

        public int getI_learningProgress() {
            return i_learningProgress;
        }

        public void setI_learningProgress(int i_learningProgress) {
            this.i_learningProgress = i_learningProgress;
        }

        public String getS_courseName() {
            return s_courseName;
        }

        public void setS_courseName(String s_courseName) {
            this.s_courseName = s_courseName;
        }

        public String getS_pcImg() {
            return s_pcImg;
        }

        public void setS_pcImg(String s_pcImg) {
            this.s_pcImg = s_pcImg;
        }

        @Override
        public String toString() {
            // Numbers print bare and strings print inside single quotes, so a null name prints as
            // 'null'. For i_id 7 and s_courseName Java, the text holds i_id=7 and
            // s_courseName='Java'. The outer class has no toString, so printing a
            // StudyCenterDetailInfo gives Object's default text instead of this.
            return "DataBean{" +
                    "i_classhournum=" + i_classhournum +
                    ", i_ctype=" + i_ctype +
                    ", i_id=" + i_id +
                    ", i_learningClassCount=" + i_learningClassCount +
                    ", i_learningProgress=" + i_learningProgress +
                    ", s_courseName='" + s_courseName + '\'' +
                    ", s_pcImg='" + s_pcImg + '\'' +
                    '}';
        }
    }
}
