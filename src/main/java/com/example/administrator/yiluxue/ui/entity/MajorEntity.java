/*
 * Holds a list response of majors, matching the existing comment that calls it the subject list.
 * It carries StatusCode, Info and a list of DataBean entries, each with ids, names, a description,
 * a category, a state and creation and update audit fields. @HttpResponse names
 * JsonResponseParser, so xUtils converts a MajorEntity result with it. Data stays null if the
 * parser never sets it, which is different from an empty list.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 科目列表实体类
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MajorEntity {

    private String Info;
    private int StatusCode;
    /**
     * The list keeps the order in which it was set. Nothing in this class sorts, filters or
     * removes duplicate entries.
     */
    private List<DataBean> Data;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    /**
     * Returns the stored list itself, not a copy. A change made through the returned list is seen
     * by every holder of this MajorEntity.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Holds one major. i_id and i_majorId are separate ints, and nothing here links or compares
     * them.
     */
    public static class DataBean {

        private int i_id;
        private int i_majorId;
        private String s_majorName;
        private String s_description;
        private String s_categoryName;
        private int i_manageId;
        private int i_state;
        private String s_createTime;
        private int i_createId;
        private String s_createName;
        /**
         * The lastUpdata spelling is part of both the field and accessor names, so any code
         * referring to them has to use it as it stands.
         */
        private String s_lastUpdataTime;
        private String s_lastUpdataName;
        /**
         * s_showName sits alongside s_majorName. The class keeps both exactly as given and does
         * not derive one from the other.
         */
        private String s_showName;

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_majorId() {
            return i_majorId;
        }

        public void setI_majorId(int i_majorId) {
            this.i_majorId = i_majorId;
        }

        public String getS_majorName() {
            return s_majorName;
        }

        public void setS_majorName(String s_majorName) {
            this.s_majorName = s_majorName;
        }

        public String getS_description() {
            return s_description;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public String getS_categoryName() {
            return s_categoryName;
        }

        public void setS_categoryName(String s_categoryName) {
            this.s_categoryName = s_categoryName;
        }

        public int getI_manageId() {
            return i_manageId;
        }

        public void setI_manageId(int i_manageId) {
            this.i_manageId = i_manageId;
        }

        public int getI_state() {
            return i_state;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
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

        public String getS_lastUpdataTime() {
            return s_lastUpdataTime;
        }

        public void setS_lastUpdataTime(String s_lastUpdataTime) {
            this.s_lastUpdataTime = s_lastUpdataTime;
        }

        public String getS_lastUpdataName() {
            return s_lastUpdataName;
        }

        public void setS_lastUpdataName(String s_lastUpdataName) {
            this.s_lastUpdataName = s_lastUpdataName;
        }

        public String getS_showName() {
            return s_showName;
        }

        public void setS_showName(String s_showName) {
            this.s_showName = s_showName;
        }

        @Override
        public String toString() {
            // Builds JSON-like text by concatenation and wraps everything as {"DataBean": {...}}.
            // Numbers are written bare and Strings are wrapped in double quotes. For i_id 5,
            // i_majorId 2 and s_majorName Math, the text begins {"DataBean": {"i_id":5,
            // "i_majorId":2, "s_majorName": "Math". A null String appears as "null" inside quotes.
            return "{" +
                    "\"DataBean\": {" +
                    "\"i_id\":" + i_id +
                    ", \"i_majorId\":" + i_majorId +
                    ", \"s_majorName\": \"" + s_majorName + "\"" +
                    ", \"s_description\": \"" + s_description + "\"" +
                    ", \"s_categoryName\": \"" + s_categoryName + "\"" +
                    ", \"i_manageId\":" + i_manageId +
                    ", \"i_state\":" + i_state +
                    ", \"s_createTime\": \"" + s_createTime + "\"" +
                    ", \"i_createId\":" + i_createId +
                    ", \"s_createName\": \"" + s_createName + "\"" +
                    ", \"s_lastUpdataTime\": \"" + s_lastUpdataTime + "\"" +
                    ", \"s_lastUpdataName\": \"" + s_lastUpdataName + "\"" +
                    ", \"s_showName\": \"" + s_showName + "\"" +
                    "}" +
                    '}';
        }
    }
}
