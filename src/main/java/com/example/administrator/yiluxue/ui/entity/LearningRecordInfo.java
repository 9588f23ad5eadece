/*
 * Carries one list-style reply from an HTTP request. The xUtils HttpResponse annotation sends the
 * response through JsonResponseParser to build a LearningRecordInfo. Its Data field holds a List
 * of DataBean records, alongside the top-level Info, StatusCode, pagecount and recount values.
 * Each DataBean is a flat set of int, String and Object fields with plain getters and setters. No
 * method computes or checks anything, so no relation between pagecount, recount and the size of
 * Data is enforced here.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils reads this annotation when this class is a request's result type, and uses
 * JsonResponseParser to turn the response into an instance.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LearningRecordInfo {

    /**
     * The top-level fields keep capitalized names (Info, StatusCode, Data) next to the lowercase
     * pagecount and recount. If the parser matches keys by field name, renaming any of them leaves
     * that field at its default.
     */
    private String Info;
    private int StatusCode;
    /**
     * pagecount and recount are ints that default to 0. Nothing here ties them to the length of
     * Data, so a reply holding three records can report any values in them.
     */
    private int pagecount;
    private int recount;
    /**
     * This is null when never set, which is different from an empty list, so code that iterates it
     * needs a null check first.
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

    /**
     * Returns the same List object that was stored, so adding or removing items through the result
     * changes this reply.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Stores the given List by reference without copying it, so later changes the caller makes to
     * that list show up here.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Flat record for one item in Data. It does not override toString, so logging it prints only
     * the class name and hash code inherited from Object.
     */
    public static class DataBean {

        /**
         * The d_ and f_ fields are declared int, so they can hold only whole numbers. How a
         * fractional value in the reply is handled depends on the parser, not on this class.
         */
        private int d_highTotalPrice;
        private int d_juniorTotalPrice;
        private int d_midTotalPrice;
        private int d_singlePrice;
        private int d_totalPrice;
        private int f_Learning_Progress;
        private int f_exam_score;
        /**
         * The i_ fields are ints that default to 0, so a value that was never sent reads the same
         * as one sent as 0.
         */
        private int i_LearningClassNum;
        private int i_TCLRID;
        private int i_examSettings;
        private int i_id;
        private int i_isExamVerification;
        private int i_isLearnVerification;
        private int i_isPrintCert;
        private int i_isProSection;
        private int i_isScore;
        private int i_isSelectiveSection;
        private int i_isqualified;
        private int i_orderState;
        private int i_payMethod;
        private int i_proClassesCount;
        private int i_proClassesCountMlimit;
        private int i_proClassesCountSlimit;
        private int i_publicClassesCount;
        private int i_selClassNum;
        private int i_selIsCheat;
        private int i_selIsHanging;
        private int i_selectiveClassesCount;
        private int i_selectiveClassesCountMlimit;
        private int i_selectiveClassesCountSlimit;
        private int i_setHangningTime;
        private int i_state;
        private int i_trainContent;
        private int i_trainYears;
        /**
         * Only s_etime and s_name are String. The other six s_ fields (s_activecode, s_majorName,
         * s_payTime, s_signupETime, s_stime and s_welcome) are Object and need an instanceof check
         * before any cast.
         */
        private Object s_activecode;
        private String s_etime;
        private Object s_majorName;
        private String s_name;
        private Object s_payTime;
        private Object s_signupETime;
        private Object s_stime;
        private Object s_welcome;

        public int getD_highTotalPrice() {
            return d_highTotalPrice;
        }

        public void setD_highTotalPrice(int d_highTotalPrice) {
            this.d_highTotalPrice = d_highTotalPrice;
        }

        public int getD_juniorTotalPrice() {
            return d_juniorTotalPrice;
        }

        public void setD_juniorTotalPrice(int d_juniorTotalPrice) {
            this.d_juniorTotalPrice = d_juniorTotalPrice;
        }

        public int getD_midTotalPrice() {
            return d_midTotalPrice;
        }

        public void setD_midTotalPrice(int d_midTotalPrice) {
            this.d_midTotalPrice = d_midTotalPrice;
        }

        public int getD_singlePrice() {
            return d_singlePrice;
        }

        public void setD_singlePrice(int d_singlePrice) {
            this.d_singlePrice = d_singlePrice;
        }

        public int getD_totalPrice() {
            return d_totalPrice;
        }

        public void setD_totalPrice(int d_totalPrice) {
            this.d_totalPrice = d_totalPrice;
        }

        /**
         * Plain accessor with no range check, so any int, including a negative one, is returned
         * unchanged.
         */
        public int getF_Learning_Progress() {
            return f_Learning_Progress;
        }

        public void setF_Learning_Progress(int f_Learning_Progress) {
            this.f_Learning_Progress = f_Learning_Progress;
        }

        /**
         * Because this is held as an int, it reads 0 both when the stored value is zero and when
         * it was never filled.
         */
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

        public int getI_TCLRID() {
            return i_TCLRID;
        }

        public void setI_TCLRID(int i_TCLRID) {
            this.i_TCLRID = i_TCLRID;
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

        public int getI_isExamVerification() {
            return i_isExamVerification;
        }

        public void setI_isExamVerification(int i_isExamVerification) {
            this.i_isExamVerification = i_isExamVerification;
        }

        public int getI_isLearnVerification() {
            return i_isLearnVerification;
        }

        public void setI_isLearnVerification(int i_isLearnVerification) {
            this.i_isLearnVerification = i_isLearnVerification;
        }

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

        public int getI_orderState() {
            return i_orderState;
        }

        public void setI_orderState(int i_orderState) {
            this.i_orderState = i_orderState;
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
         * Returns the raw Object, which is null when never set. Its runtime type depends entirely
         * on what the parser or a setter stored.
         */
        public Object getS_activecode() {
            return s_activecode;
        }

        public void setS_activecode(Object s_activecode) {
            this.s_activecode = s_activecode;
        }

        /**
         * This String accessor can be used directly as text, but it returns null when never set,
         * so string operations need a null guard.
         */
        public String getS_etime() {
            return s_etime;
        }

        public void setS_etime(String s_etime) {
            this.s_etime = s_etime;
        }

        public Object getS_majorName() {
            return s_majorName;
        }

        public void setS_majorName(Object s_majorName) {
            this.s_majorName = s_majorName;
        }

        /**
         * Like s_etime, this is a String that returns null when unset rather than an empty string.
         */
        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public Object getS_payTime() {
            return s_payTime;
        }

        public void setS_payTime(Object s_payTime) {
            this.s_payTime = s_payTime;
        }

        public Object getS_signupETime() {
            return s_signupETime;
        }

        public void setS_signupETime(Object s_signupETime) {
            this.s_signupETime = s_signupETime;
        }

        public Object getS_stime() {
            return s_stime;
        }

        public void setS_stime(Object s_stime) {
            this.s_stime = s_stime;
        }

        /**
         * This is the last accessor pair. Like the other Object accessors, the getter returns the
         * exact reference last stored, without conversion.
         */
        public Object getS_welcome() {
            return s_welcome;
        }

        /**
         * Accepts any value, including null, without checking its type.
         */
        public void setS_welcome(Object s_welcome) {
            this.s_welcome = s_welcome;
        }
    }
}
