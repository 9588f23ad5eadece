/*
 * Holds a response that lists types. Info and StatusCode sit beside a Data list of DataBean
 * entries. Each entry has id, parent id, state and creator ints, a String name, and four fields
 * typed as Object. The @HttpResponse annotation has xUtils build instances through
 * JsonResponseParser.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ProfessionalTypeInfo {

    private String Info;
    private int StatusCode;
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

        private int i_createId;
        private int i_id;
        /**
         * Defaults to 0 when never set, as do the other int fields in this entry.
         */
        private int i_parentId;
        private int i_state;
        /**
         * s_createTime, s_description, s_parentName and s_remark are declared Object, so whatever
         * value is put here keeps its own runtime type. A caller must check that type before
         * casting, for example before treating the value as a String.
         */
        private Object s_createTime;
        private Object s_description;
        private String s_name;
        private Object s_parentName;
        private Object s_remark;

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

        public int getI_parentId() {
            return i_parentId;
        }

        public void setI_parentId(int i_parentId) {
            this.i_parentId = i_parentId;
        }

        public int getI_state() {
            return i_state;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        /**
         * Returns the Object exactly as stored. A cast to String throws ClassCastException if the
         * stored value is of another type.
         */
        public Object getS_createTime() {
            return s_createTime;
        }

        public void setS_createTime(Object s_createTime) {
            this.s_createTime = s_createTime;
        }

        public Object getS_description() {
            return s_description;
        }

        public void setS_description(Object s_description) {
            this.s_description = s_description;
        }

        /**
         * s_name is the one text field typed as String, so it can be read without a cast, unlike
         * the four Object fields.
         */
        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public Object getS_parentName() {
            return s_parentName;
        }

        public void setS_parentName(Object s_parentName) {
            this.s_parentName = s_parentName;
        }

        public Object getS_remark() {
            return s_remark;
        }

        public void setS_remark(Object s_remark) {
            this.s_remark = s_remark;
        }
    }
}
