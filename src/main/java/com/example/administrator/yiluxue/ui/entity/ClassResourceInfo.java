/*
 * Holds the result of one HTTP call about a single course: a header of Info text and a StatusCode,
 * one DataBean with the course's details, and a List of ListBean entries. The xUtils @HttpResponse
 * annotation names JsonResponseParser as the parser that builds an instance from the response.
 * Callers then read the object through its getters. Nothing here checks or links the values: the
 * object only carries what was set through the setters. Its two nested types are the shapes of the
 * single detail object and of each list entry.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils reads this annotation to choose the parser for requests whose result type is this class,
 * so removing it or changing the parser class changes how every such response is turned into an
 * object.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ClassResourceInfo {

    /**
     * Builds a debug string by concatenation, so any null field prints as "null". The List part
     * prints through the list's own toString, which calls ListBean.toString for each entry.
     */
    @Override
    public String toString() {
        return "ClassResourceInfo{" +
                "Data=" + Data +
                ", Info='" + Info + '\'' +
                ", StatusCode=" + StatusCode +
                ", List=" + List +
                '}';
    }

    /**
     * One detail object for the course, not a list; it stays null until setData is called.
     */
    private DataBean Data;
    private String Info;
    /**
     * Being a primitive int, StatusCode reads 0 when it was never set, so a missing code cannot be
     * told apart from a real 0.
     */
    private int StatusCode;

    /**
     * The field shares its name with java.util.List. In a type position such as this one the name
     * still means the interface. In expressions, as in toString, it means this field, so any
     * static member of java.util.List would have to be written fully qualified inside this class.
     */
    private List<ListBean> List;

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
     * Returns the stored list reference itself, so changes a caller makes to the returned list are
     * seen by this object too.
     */
    public List<ListBean> getList() {
        return List;
    }

    /**
     * Stores the reference as given, null included; later changes to the caller's list show up
     * here.
     */
    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Implements Serializable, and every field is a primitive or a String, so a DataBean on its
     * own can go through Java serialization. The outer class and ListBean do not implement it, so
     * they cannot be written that way.
     */
    public static class DataBean implements Serializable {

        /**
         * A binary double, so a value such as 0.1 is not held exactly and needs formatting before
         * it is shown.
         */
        private double d_price;
        private int i_SalesNum;
        private int i_classesNum;
        private int i_collectionCount;
        private int i_expertId;
        private int i_id;
        private int i_incenter;
        private int i_isBuy;
        private int i_isCollection;
        private int i_timelength;
        private String s_courseName;
        private String s_description;
        private String s_edescription;
        private String s_expertName;
        private String s_phoneImg;
        private String s_secondTypeName;

        /**
         * String fields are wrapped in single quotes and numbers are not, so a null string prints
         * as 'null' with quotes.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "d_price=" + d_price +
                    ", i_SalesNum=" + i_SalesNum +
                    ", i_classesNum=" + i_classesNum +
                    ", i_collectionCount=" + i_collectionCount +
                    ", i_expertId=" + i_expertId +
                    ", i_id=" + i_id +
                    ", i_incenter=" + i_incenter +
                    ", i_isBuy=" + i_isBuy +
                    ", i_isCollection=" + i_isCollection +
                    ", i_timelength=" + i_timelength +
                    ", s_courseName='" + s_courseName + '\'' +
                    ", s_description='" + s_description + '\'' +
                    ", s_edescription='" + s_edescription + '\'' +
                    ", s_expertName='" + s_expertName + '\'' +
                    ", s_phoneImg='" + s_phoneImg + '\'' +
                    ", s_secondTypeName='" + s_secondTypeName + '\'' +
                    '}';
        }

        public double getD_price() {
            return d_price;
        }

        public void setD_price(double d_price) {
            this.d_price = d_price;
        }

        public int getI_SalesNum() {
            return i_SalesNum;
        }

        public void setI_SalesNum(int i_SalesNum) {
            this.i_SalesNum = i_SalesNum;
        }

        public int getI_classesNum() {
            return i_classesNum;
        }

        public void setI_classesNum(int i_classesNum) {
            this.i_classesNum = i_classesNum;
        }

        public int getI_collectionCount() {
            return i_collectionCount;
        }

        public void setI_collectionCount(int i_collectionCount) {
            this.i_collectionCount = i_collectionCount;
        }

        public int getI_expertId() {
            return i_expertId;
        }

        public void setI_expertId(int i_expertId) {
            this.i_expertId = i_expertId;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_incenter() {
            return i_incenter;
        }

        public void setI_incenter(int i_incenter) {
            this.i_incenter = i_incenter;
        }

        public int getI_isBuy() {
            return i_isBuy;
        }

        public void setI_isBuy(int i_isBuy) {
            this.i_isBuy = i_isBuy;
        }

        public int getI_isCollection() {
            return i_isCollection;
        }

        public void setI_isCollection(int i_isCollection) {
            this.i_isCollection = i_isCollection;
        }

        public int getI_timelength() {
            return i_timelength;
        }

        public void setI_timelength(int i_timelength) {
            this.i_timelength = i_timelength;
        }

        public String getS_courseName() {
            return s_courseName;
        }

        public void setS_courseName(String s_courseName) {
            this.s_courseName = s_courseName;
        }

        public String getS_description() {
            return s_description;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public String getS_edescription() {
            return s_edescription;
        }

        public void setS_edescription(String s_edescription) {
            this.s_edescription = s_edescription;
        }

        public String getS_expertName() {
            return s_expertName;
        }

        public void setS_expertName(String s_expertName) {
            this.s_expertName = s_expertName;
        }

        public String getS_phoneImg() {
            return s_phoneImg;
        }

        public void setS_phoneImg(String s_phoneImg) {
            this.s_phoneImg = s_phoneImg;
        }

        public String getS_secondTypeName() {
            return s_secondTypeName;
        }

        public void setS_secondTypeName(String s_secondTypeName) {
            this.s_secondTypeName = s_secondTypeName;
        }
    }

    /**
     * One entry of the outer List. Unlike DataBean it does not implement Serializable, so Java
     * serialization of a ListBean fails at runtime with NotSerializableException.
     */
    public static class ListBean {
        @Override
        public String toString() {
            // s_pic and s_size are Object, so they print through their own toString without
            // quotes; a null prints as null.
            return "ListBean{" +
                    "i_clrId=" + i_clrId +
                    ", i_courseId=" + i_courseId +
                    ", i_id=" + i_id +
                    ", i_isfirst=" + i_isfirst +
                    ", i_lasttime=" + i_lasttime +
                    ", i_numbers=" + i_numbers +
                    ", i_timelength=" + i_timelength +
                    ", s_author='" + s_author + '\'' +
                    ", s_className='" + s_className + '\'' +
                    ", s_pic=" + s_pic +
                    ", s_size=" + s_size +
                    ", s_videoPath='" + s_videoPath + '\'' +
                    '}';
        }

        public int getI_clrId() {
            return i_clrId;
        }

        public void setI_clrId(int i_clrId) {
            this.i_clrId = i_clrId;
        }

        public int getI_courseId() {
            return i_courseId;
        }

        public void setI_courseId(int i_courseId) {
            this.i_courseId = i_courseId;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_isfirst() {
            return i_isfirst;
        }

        public void setI_isfirst(int i_isfirst) {
            this.i_isfirst = i_isfirst;
        }

        public int getI_lasttime() {
            return i_lasttime;
        }

        public void setI_lasttime(int i_lasttime) {
            this.i_lasttime = i_lasttime;
        }

        public int getI_numbers() {
            return i_numbers;
        }

        public void setI_numbers(int i_numbers) {
            this.i_numbers = i_numbers;
        }

        public int getI_timelength() {
            return i_timelength;
        }

        public void setI_timelength(int i_timelength) {
            this.i_timelength = i_timelength;
        }

        public String getS_author() {
            return s_author;
        }

        public void setS_author(String s_author) {
            this.s_author = s_author;
        }

        public String getS_className() {
            return s_className;
        }

        public void setS_className(String s_className) {
            this.s_className = s_className;
        }

        /**
         * Returns whatever object the parser stored, typed only as Object, so callers must check
         * its runtime type. Casting it straight to String throws ClassCastException if the parser
         * produced something else.
         */
        public Object getS_pic() {
            return s_pic;
        }

        public void setS_pic(Object s_pic) {
            this.s_pic = s_pic;
        }

        /**
         * Same rule as getS_pic: the value's real type is set by whoever filled it, and null is
         * possible when it was never set.
         */
        public Object getS_size() {
            return s_size;
        }

        public void setS_size(Object s_size) {
            this.s_size = s_size;
        }

        public String getS_videoPath() {
            return s_videoPath;
        }

        public void setS_videoPath(String s_videoPath) {
            this.s_videoPath = s_videoPath;
        }

        /**
         * The fields are declared after the methods; Java does not care about member order, so the
         * getters above already see them.
         */
        private int i_clrId;
        private int i_courseId;
        private int i_id;
        private int i_isfirst;
        private int i_lasttime;
        private int i_numbers;
        private int i_timelength;
        private String s_author;
        private String s_className;
        /**
         * Declared as Object rather than String, unlike the other text-like fields, so any value
         * type can be stored here through setS_pic.
         */
        private Object s_pic;
        private Object s_size;
        private String s_videoPath;
    }
}
