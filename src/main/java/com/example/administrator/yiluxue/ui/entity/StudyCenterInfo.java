/*
 * Holds a parsed study-centre reply: a status code, a message string and a list of DataBean
 * records, each a flat set of double, int and String values with getters and setters. The
 * @HttpResponse annotation names JsonResponseParser as the xUtils parser for this type, so a
 * request declared to return StudyCenterInfo gets it filled from the response body before the
 * caller reads it. Nothing here validates or derives values. Each getter returns exactly what was
 * last set, and unset fields keep Java defaults (0, 0.0, null).
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 学习中心
 */
@HttpResponse(parser = JsonResponseParser.class)
public class StudyCenterInfo {

    /**
     * Message text of the reply; null until set.
     */
    private String Info;
    /**
     * Reads 0 if never set, so this class alone cannot tell a real 0 from an absent value.
     */
    private int StatusCode;
    /**
     * Stays null if never set, so check for null before iterating; the reference is held as given,
     * with no copy.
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes what later calls see. StudyCenterInfo defines no toString, so to log the records,
     * print this list, which calls each DataBean.toString.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Stores the reference as passed; null is accepted and makes getData return null.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested with only the implicit no-arg constructor, so an instance can be created on
     * its own without an enclosing StudyCenterInfo. Adding a constructor with parameters would
     * remove that no-arg one.
     */
    public static class DataBean {

        /**
         * The d_ fields are doubles that default to 0.0 and print in Java's double form: 12.5
         * prints as 12.5 and an unset value as 0.0.
         */
        private double        d_singlePrice;
        private double        d_totalPrice;
        /**
         * From here through i_trainYears every field is an int defaulting to 0, the two f_ fields
         * included, so they hold whole numbers only.
         */
        private int           f_Learning_Progress;
        private int           f_exam_score;
        private int           i_LearningClassNum;
        private int           i_examSettings;
        private int           i_id;
        private int           i_isPrintCert;
        private int           i_isProSection;
        private int           i_isScore;
        private int           i_isSelectiveSection;
        private int           i_isqualified;
        private int           i_payMethod;
        private int           i_proClassesCount;
        private int           i_proClassesCountMlimit;
        private int           i_proClassesCountSlimit;
        private int           i_publicClassesCount;
        private int           i_selClassNum;
        private int           i_selIsCheat;
        private int           i_selIsHanging;
        private int           i_selectiveClassesCount;
        private int           i_selectiveClassesCountMlimit;
        private int           i_selectiveClassesCountSlimit;
        private int           i_setHangningTime;
        private int           i_state;
        private int           i_trainContent;
        private int           i_trainYears;
        /**
         * The s_ strings, s_majorName included, stay null unless set; toString prints a null one
         * as 'null' inside the quotes.
         */
        private String        s_etime;
        private String        s_name;
        private String        s_signupETime;
        private String        s_stime;
        private String        s_welcome;
        private String        s_majorName;
        private double d_juniorTotalPrice; //初级总学分
        private double d_midTotalPrice; //中级总学分
        private double d_highTotalPrice; //高级总学分

        @Override
        public String toString() {
            // Builds one line by concatenation in a fixed order that differs from declaration:
            // s_majorName comes right after s_etime, and the three level totals come last. Strings
            // are wrapped in single quotes and numbers are not, so a record with only i_id set to
            // 7 shows i_id=7, s_name='null' and d_singlePrice=0.0 among the rest. A new field
            // appears in this output only if it is added here by hand.
            return "DataBean{" +
                    "d_singlePrice=" + d_singlePrice +
                    ", d_totalPrice=" + d_totalPrice +
                    ", f_Learning_Progress=" + f_Learning_Progress +
                    ", f_exam_score=" + f_exam_score +
                    ", i_LearningClassNum=" + i_LearningClassNum +
                    ", i_examSettings=" + i_examSettings +
                    ", i_id=" + i_id +
                    ", i_isPrintCert=" + i_isPrintCert +
                    ", i_isProSection=" + i_isProSection +
                    ", i_isScore=" + i_isScore +
                    ", i_isSelectiveSection=" + i_isSelectiveSection +
                    ", i_isqualified=" + i_isqualified +
                    ", i_payMethod=" + i_payMethod +
                    ", i_proClassesCount=" + i_proClassesCount +
                    ", i_proClassesCountMlimit=" + i_proClassesCountMlimit +
                    ", i_proClassesCountSlimit=" + i_proClassesCountSlimit +
                    ", i_publicClassesCount=" + i_publicClassesCount +
                    ", i_selClassNum=" + i_selClassNum +
                    ", i_selIsCheat=" + i_selIsCheat +
                    ", i_selIsHanging=" + i_selIsHanging +
                    ", i_selectiveClassesCount=" + i_selectiveClassesCount +
                    ", i_selectiveClassesCountMlimit=" + i_selectiveClassesCountMlimit +
                    ", i_selectiveClassesCountSlimit=" + i_selectiveClassesCountSlimit +
                    ", i_setHangningTime=" + i_setHangningTime +
                    ", i_state=" + i_state +
                    ", i_trainContent=" + i_trainContent +
                    ", i_trainYears=" + i_trainYears +
                    ", s_etime='" + s_etime + '\'' +
                    ", s_majorName='" + s_majorName + '\'' +
                    ", s_name='" + s_name + '\'' +
                    ", s_signupETime='" + s_signupETime + '\'' +
                    ", s_stime='" + s_stime + '\'' +
                    ", s_welcome='" + s_welcome + '\'' +
                    ", d_juniorTotalPrice=" + d_juniorTotalPrice +
                    ", d_midTotalPrice=" + d_midTotalPrice +
                    ", d_highTotalPrice=" + d_highTotalPrice +
                    '}';
        }

        /**
         * These accessors and all that follow are plain pass-throughs with no range checks; any
         * number, negative included, is stored and returned unchanged.
         */
        public double getD_juniorTotalPrice() {
            return d_juniorTotalPrice;
        }

        public void setD_juniorTotalPrice(double d_juniorTotalPrice) {
            this.d_juniorTotalPrice = d_juniorTotalPrice;
        }

        public double getD_midTotalPrice() {
            return d_midTotalPrice;
        }

        public void setD_midTotalPrice(double d_midTotalPrice) {
            this.d_midTotalPrice = d_midTotalPrice;
        }

        public double getD_highTotalPrice() {
            return d_highTotalPrice;
        }

        public void setD_highTotalPrice(double d_highTotalPrice) {
            this.d_highTotalPrice = d_highTotalPrice;
        }

        public String getS_majorName() {
            return s_majorName;
        }

        public void setS_majorName(String s_majorName) {
            this.s_majorName = s_majorName;
        }

        public double getD_singlePrice() {
            return d_singlePrice;
        }

        public void setD_singlePrice(double d_singlePrice) {
            this.d_singlePrice = d_singlePrice;
        }

        public double getD_totalPrice() {
            return d_totalPrice;
        }

        public void setD_totalPrice(double d_totalPrice) {
            this.d_totalPrice = d_totalPrice;
        }

        /**
         * Accessor names keep the field's mixed case and underscores (getF_Learning_Progress), so
         * any reflection-based tool that derives property names from accessors sees those exact
         * names. Renaming a field or an accessor changes what such a tool sees.
         */
        public int getF_Learning_Progress() {
            return f_Learning_Progress;
        }

        public void setF_Learning_Progress(int f_Learning_Progress) {
            this.f_Learning_Progress = f_Learning_Progress;
        }

        public int getF_exam_score() {
            return f_exam_score;
        }

        public void setF_exam_score(int f_exam_score) {
            this.f_exam_score = f_exam_score;
        }

        public int getI_LearningClassNum() {
            return i_LearningClassNum;
        }

        public void setI_LearningClassNum(int i_LearningClassNum) {
            this.i_LearningClassNum = i_LearningClassNum;
        }

        public int getI_examSettings() {
            return i_examSettings;
        }

        public void setI_examSettings(int i_examSettings) {
            this.i_examSettings = i_examSettings;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        /**
         * The setter accepts any int; no set of allowed values is enforced here.
         */
        public int getI_isPrintCert() {
            return i_isPrintCert;
        }

        public void setI_isPrintCert(int i_isPrintCert) {
            this.i_isPrintCert = i_isPrintCert;
        }

        public int getI_isProSection() {
            return i_isProSection;
        }

        public void setI_isProSection(int i_isProSection) {
            this.i_isProSection = i_isProSection;
        }

        public int getI_isScore() {
            return i_isScore;
        }

        public void setI_isScore(int i_isScore) {
            this.i_isScore = i_isScore;
        }

        public int getI_isSelectiveSection() {
            return i_isSelectiveSection;
        }

        public void setI_isSelectiveSection(int i_isSelectiveSection) {
            this.i_isSelectiveSection = i_isSelectiveSection;
        }

        public int getI_isqualified() {
            return i_isqualified;
        }

        public void setI_isqualified(int i_isqualified) {
            this.i_isqualified = i_isqualified;
        }

        public int getI_payMethod() {
            return i_payMethod;
        }

        public void setI_payMethod(int i_payMethod) {
            this.i_payMethod = i_payMethod;
        }

        public int getI_proClassesCount() {
            return i_proClassesCount;
        }

        public void setI_proClassesCount(int i_proClassesCount) {
            this.i_proClassesCount = i_proClassesCount;
        }

        public int getI_proClassesCountMlimit() {
            return i_proClassesCountMlimit;
        }

        public void setI_proClassesCountMlimit(int i_proClassesCountMlimit) {
            this.i_proClassesCountMlimit = i_proClassesCountMlimit;
        }

        public int getI_proClassesCountSlimit() {
            return i_proClassesCountSlimit;
        }

        public void setI_proClassesCountSlimit(int i_proClassesCountSlimit) {
            this.i_proClassesCountSlimit = i_proClassesCountSlimit;
        }

        public int getI_publicClassesCount() {
            return i_publicClassesCount;
        }

        public void setI_publicClassesCount(int i_publicClassesCount) {
            this.i_publicClassesCount = i_publicClassesCount;
        }

        public int getI_selClassNum() {
            return i_selClassNum;
        }

        public void setI_selClassNum(int i_selClassNum) {
            this.i_selClassNum = i_selClassNum;
        }

        public int getI_selIsCheat() {
            return i_selIsCheat;
        }

        public void setI_selIsCheat(int i_selIsCheat) {
            this.i_selIsCheat = i_selIsCheat;
        }

        public int getI_selIsHanging() {
            return i_selIsHanging;
        }

        public void setI_selIsHanging(int i_selIsHanging) {
            this.i_selIsHanging = i_selIsHanging;
        }

        public int getI_selectiveClassesCount() {
            return i_selectiveClassesCount;
        }

        public void setI_selectiveClassesCount(int i_selectiveClassesCount) {
            this.i_selectiveClassesCount = i_selectiveClassesCount;
        }

        public int getI_selectiveClassesCountMlimit() {
            return i_selectiveClassesCountMlimit;
        }

        public void setI_selectiveClassesCountMlimit(int i_selectiveClassesCountMlimit) {
            this.i_selectiveClassesCountMlimit = i_selectiveClassesCountMlimit;
        }

        public int getI_selectiveClassesCountSlimit() {
            return i_selectiveClassesCountSlimit;
        }

        public void setI_selectiveClassesCountSlimit(int i_selectiveClassesCountSlimit) {
            this.i_selectiveClassesCountSlimit = i_selectiveClassesCountSlimit;
        }

        /**
         * Getter and setter both keep the spelling i_setHangningTime; renaming only one of them
         * leaves accessor-based tools seeing two different property names.
         */
        public int getI_setHangningTime() {
            return i_setHangningTime;
        }

        public void setI_setHangningTime(int i_setHangningTime) {
            this.i_setHangningTime = i_setHangningTime;
        }

        public int getI_state() {
            return i_state;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public int getI_trainContent() {
            return i_trainContent;
        }

        public void setI_trainContent(int i_trainContent) {
            this.i_trainContent = i_trainContent;
        }

        public int getI_trainYears() {
            return i_trainYears;
        }

        public void setI_trainYears(int i_trainYears) {
            this.i_trainYears = i_trainYears;
        }

        /**
         * Time strings are kept exactly as set; nothing here parses or checks their format.
         */
        public String getS_etime() {
            return s_etime;
        }

        public void setS_etime(String s_etime) {
            this.s_etime = s_etime;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public String getS_signupETime() {
            return s_signupETime;
        }

        public void setS_signupETime(String s_signupETime) {
            this.s_signupETime = s_signupETime;
        }

        public String getS_stime() {
            return s_stime;
        }

        public void setS_stime(String s_stime) {
            this.s_stime = s_stime;
        }

        public String getS_welcome() {
            return s_welcome;
        }

        public void setS_welcome(String s_welcome) {
            this.s_welcome = s_welcome;
        }
    }
}
