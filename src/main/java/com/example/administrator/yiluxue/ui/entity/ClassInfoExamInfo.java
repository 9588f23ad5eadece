/*
 * Holds one unpaged list response: Info, an int StatusCode and a list of DataBean rows, each a
 * flat record of six int fields and one string s_createTime. Both levels only pass values through
 * their getters and setters, with no checks.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ClassInfoExamInfo {

    private String Info;
    private int StatusCode;
    /**
     * Null until setData or a parser fills it; getData returns this same list, not a copy.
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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        /**
         * Held as an int, so the score carries no fractional part.
         */
        private int f_exam_score;
        private int i_SpecialtyId;
        private int i_id;
        /**
         * An int rather than a boolean; this class attaches no meaning to its values.
         */
        private int i_isqualified;
        private int i_tid;
        private int i_uid;
        /**
         * Kept as raw text; nothing here parses it into a date or time.
         */
        private String s_createTime;

        public int getF_exam_score() {
            return f_exam_score;
        }

        public void setF_exam_score(int f_exam_score) {
            this.f_exam_score = f_exam_score;
        }

        public int getI_SpecialtyId() {
            return i_SpecialtyId;
        }

        public void setI_SpecialtyId(int i_SpecialtyId) {
            this.i_SpecialtyId = i_SpecialtyId;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_isqualified() {
            return i_isqualified;
        }

        public void setI_isqualified(int i_isqualified) {
            this.i_isqualified = i_isqualified;
        }

        public int getI_tid() {
            return i_tid;
        }

        public void setI_tid(int i_tid) {
            this.i_tid = i_tid;
        }

        public int getI_uid() {
            return i_uid;
        }

        public void setI_uid(int i_uid) {
            this.i_uid = i_uid;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        @Override
        public String toString() {
            // Prints every field, quoting only s_createTime, the single string.
            return "DataBean{" +
                    "f_exam_score=" + f_exam_score +
                    ", i_SpecialtyId=" + i_SpecialtyId +
                    ", i_id=" + i_id +
                    ", i_isqualified=" + i_isqualified +
                    ", i_tid=" + i_tid +
                    ", i_uid=" + i_uid +
                    ", s_createTime='" + s_createTime + '\'' +
                    '}';
        }
    }
}
