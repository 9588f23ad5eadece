/*
 * Holds a parsed list of units: a status code, a message, two int counters named pagecount and
 * recount, and a list of DataBean records. Each record pairs province, city and area int codes
 * with their names, plus department and creation details. JsonResponseParser, named in the
 * annotation, fills it for xUtils requests declared to return this type. Values are stored as set
 * with no checks; ints default to 0, and the strings and the list to null.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 地区单位列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UnitInfo {

    private String Info;
    private int StatusCode;
    /**
     * Both counters are plain ints read back as set. Nothing here ties them to the size of Data,
     * so Data.size() can differ from either.
     */
    private int pagecount;
    private int recount;
    /**
     * Null until set; getData returns this list itself, not a copy.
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
     * Static nested with only the implicit no-arg constructor, so it can be built without an
     * enclosing UnitInfo.
     */
    public static class DataBean {

        /**
         * Province, city and area codes are ints, so a leading zero in a code is not kept, while
         * s_departmentCode is a String and keeps it.
         */
        private int i_areaCode;
        private int i_cityCode;
        private int i_createId;
        private int i_id;
        private int i_provinceCode;
        private int i_state;
        private String s_areaName;
        private String s_cityName;
        private String s_createName;
        private String s_createTime;
        /**
         * A String unlike the int codes, so compare it with equals; == compares references.
         */
        private String s_departmentCode;
        private String s_departmentName;
        private String s_description;
        private String s_provinceName;

        @Override
        public String toString() {
            // Prints every field in declaration order, with strings in single quotes; a record
            // with nothing set prints i_areaCode=0 and s_areaName='null' among the rest.
            return "DataBean{" +
                    "i_areaCode=" + i_areaCode +
                    ", i_cityCode=" + i_cityCode +
                    ", i_createId=" + i_createId +
                    ", i_id=" + i_id +
                    ", i_provinceCode=" + i_provinceCode +
                    ", i_state=" + i_state +
                    ", s_areaName='" + s_areaName + '\'' +
                    ", s_cityName='" + s_cityName + '\'' +
                    ", s_createName='" + s_createName + '\'' +
                    ", s_createTime='" + s_createTime + '\'' +
                    ", s_departmentCode='" + s_departmentCode + '\'' +
                    ", s_departmentName='" + s_departmentName + '\'' +
                    ", s_description='" + s_description + '\'' +
                    ", s_provinceName='" + s_provinceName + '\'' +
                    '}';
        }

        /**
         * Accessors pass values through unchanged. None of them looks a name up from a code or the
         * reverse, so setting i_cityCode alone leaves s_cityName as it was.
         */
        public int getI_areaCode() {
            return i_areaCode;
        }

        public void setI_areaCode(int i_areaCode) {
            this.i_areaCode = i_areaCode;
        }

        public int getI_cityCode() {
            return i_cityCode;
        }

        public void setI_cityCode(int i_cityCode) {
            this.i_cityCode = i_cityCode;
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

        public int getI_provinceCode() {
            return i_provinceCode;
        }

        public void setI_provinceCode(int i_provinceCode) {
            this.i_provinceCode = i_provinceCode;
        }

        public int getI_state() {
            return i_state;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public String getS_areaName() {
            return s_areaName;
        }

        public void setS_areaName(String s_areaName) {
            this.s_areaName = s_areaName;
        }

        public String getS_cityName() {
            return s_cityName;
        }

        public void setS_cityName(String s_cityName) {
            this.s_cityName = s_cityName;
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

        public String getS_departmentCode() {
            return s_departmentCode;
        }

        public void setS_departmentCode(String s_departmentCode) {
            this.s_departmentCode = s_departmentCode;
        }

        public String getS_departmentName() {
            return s_departmentName;
        }

        public void setS_departmentName(String s_departmentName) {
            this.s_departmentName = s_departmentName;
        }

        public String getS_description() {
            return s_description;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public String getS_provinceName() {
            return s_provinceName;
        }

        public void setS_provinceName(String s_provinceName) {
            this.s_provinceName = s_provinceName;
        }
    }
}
