/*
 * Holds the reply to one HTTP request as plain objects. The xUtils HttpResponse annotation on the
 * outer class makes the library hand the response to JsonResponseParser to build a
 * ForgetPasswordInfo. Info and StatusCode sit at the top level, and the Data field carries one
 * nested DataBean. DataBean is a flat record of int, String and Object values. Nothing here
 * validates or computes anything: each getter returns whatever the parser or a later setter
 * stored, and unset fields keep the Java defaults of 0 or null.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils reads this annotation when this class is a request's result type, and passes the response
 * through JsonResponseParser to produce the instance.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ForgetPasswordInfo {

    /**
     * The nested record for the Data part of the reply stays null until it is set, so a null check
     * is needed before any DataBean field is read through it.
     */
    private DataBean Data;
    /**
     * Info, StatusCode and Data keep their capitalized spelling. If the parser matches keys by
     * field name, renaming one of them would leave it at its default of null or 0.
     */
    private String Info;
    /**
     * Because this is an int, a missing value reads as 0 and cannot be told apart from a reply
     * that actually sent 0.
     */
    private int StatusCode;

    /**
     * Returns the stored reference itself with no copy, so changes made through the returned
     * DataBean show up in this object.
     */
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
     * Flat bean with one field per value in the Data part of the reply. Ints default to 0, and
     * Strings and Objects default to null when not filled. Beyond getters and setters, toString is
     * its only method.
     */
    public static class DataBean {

        /**
         * s_errText is the only String field in the bean, so it is the only one that can be read
         * as text without a cast.
         */
        private String s_errText;
        /**
         * These ten int fields hold whole numbers only, and any absent or never-set value reads as
         * 0.
         */
        private int i_areaCode;
        private int i_cityCode;
        private int i_discheat;
        private int i_gender;
        private int i_id;
        private int i_majorId;
        private int i_majorgrade;
        private int i_provinceCode;
        private int i_state;
        private int i_unitsid;
        /**
         * The remaining twenty-four fields are typed Object, so each can hold whatever value the
         * parser produces for it, or null. Callers must test the runtime type with instanceof
         * before casting.
         */
        private Object s_APPCode;
        private Object s_CertGetTime;
        private Object s_FullDevice;
        private Object s_QQCode;
        private Object s_RegDevice;
        private Object s_TitleGrade;
        private Object s_TitleName;
        private Object s_WeChatCode;
        private Object s_createTime;
        private Object s_customerno;
        private Object s_dlGuid;
        private Object s_email;
        private Object s_face_aligned_b64;
        private Object s_face_attribute_id;
        private Object s_headpic;
        private Object s_idnumber;
        private Object s_learningsite;
        private Object s_loginpwd;
        private Object s_mobile;
        private Object s_paypwd;
        private Object s_realname;
        private Object s_showMarjorName;
        private Object s_studentno;
        private Object s_unitname;

        public String getS_errText() {
            return s_errText;
        }

        public void setS_errText(String s_errText) {
            this.s_errText = s_errText;
        }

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

        public int getI_discheat() {
            return i_discheat;
        }

        public void setI_discheat(int i_discheat) {
            this.i_discheat = i_discheat;
        }

        public int getI_gender() {
            return i_gender;
        }

        public void setI_gender(int i_gender) {
            this.i_gender = i_gender;
        }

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

        public int getI_majorgrade() {
            return i_majorgrade;
        }

        public void setI_majorgrade(int i_majorgrade) {
            this.i_majorgrade = i_majorgrade;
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

        public int getI_unitsid() {
            return i_unitsid;
        }

        public void setI_unitsid(int i_unitsid) {
            this.i_unitsid = i_unitsid;
        }

        /**
         * Builds a one-line dump of every field, in the same order as the declarations. Only
         * s_errText is wrapped in single quotes. A null field prints as the word null, and an
         * Object field prints through its own toString.
         */
        @Override
        public String toString() {
            // For example, a bean with only i_id set to 7 yields text that starts
            // DataBean{s_errText='null', i_areaCode=0, and later contains i_id=7, with every
            // Object field shown as null.
            return "DataBean{" +
                    "s_errText='" + s_errText + '\'' +
                    ", i_areaCode=" + i_areaCode +
                    ", i_cityCode=" + i_cityCode +
                    ", i_discheat=" + i_discheat +
                    ", i_gender=" + i_gender +
                    ", i_id=" + i_id +
                    ", i_majorId=" + i_majorId +
                    ", i_majorgrade=" + i_majorgrade +
                    ", i_provinceCode=" + i_provinceCode +
                    ", i_state=" + i_state +
                    ", i_unitsid=" + i_unitsid +
                    ", s_APPCode=" + s_APPCode +
                    ", s_CertGetTime=" + s_CertGetTime +
                    ", s_FullDevice=" + s_FullDevice +
                    ", s_QQCode=" + s_QQCode +
                    ", s_RegDevice=" + s_RegDevice +
                    ", s_TitleGrade=" + s_TitleGrade +
                    ", s_TitleName=" + s_TitleName +
                    ", s_WeChatCode=" + s_WeChatCode +
                    ", s_createTime=" + s_createTime +
                    ", s_customerno=" + s_customerno +
                    ", s_dlGuid=" + s_dlGuid +
                    ", s_email=" + s_email +
                    ", s_face_aligned_b64=" + s_face_aligned_b64 +
                    ", s_face_attribute_id=" + s_face_attribute_id +
                    ", s_headpic=" + s_headpic +
                    ", s_idnumber=" + s_idnumber +
                    ", s_learningsite=" + s_learningsite +
                    ", s_loginpwd=" + s_loginpwd +
                    ", s_mobile=" + s_mobile +
                    ", s_paypwd=" + s_paypwd +
                    ", s_realname=" + s_realname +
                    ", s_showMarjorName=" + s_showMarjorName +
                    ", s_studentno=" + s_studentno +
                    ", s_unitname=" + s_unitname +
                    '}';
        }

        /**
         * Object getters return the raw stored value. Casting the result to String throws
         * ClassCastException if some other type was stored.
         */
        public Object getS_APPCode() {
            return s_APPCode;
        }

        /**
         * Object setters accept any value, including null, with no type check, so the type a
         * caller sees later depends only on what was stored last.
         */
        public void setS_APPCode(Object s_APPCode) {
            this.s_APPCode = s_APPCode;
        }

        public Object getS_CertGetTime() {
            return s_CertGetTime;
        }

        public void setS_CertGetTime(Object s_CertGetTime) {
            this.s_CertGetTime = s_CertGetTime;
        }

        public Object getS_FullDevice() {
            return s_FullDevice;
        }

        public void setS_FullDevice(Object s_FullDevice) {
            this.s_FullDevice = s_FullDevice;
        }

        public Object getS_QQCode() {
            return s_QQCode;
        }

        public void setS_QQCode(Object s_QQCode) {
            this.s_QQCode = s_QQCode;
        }

        public Object getS_RegDevice() {
            return s_RegDevice;
        }

        public void setS_RegDevice(Object s_RegDevice) {
            this.s_RegDevice = s_RegDevice;
        }

        public Object getS_TitleGrade() {
            return s_TitleGrade;
        }

        public void setS_TitleGrade(Object s_TitleGrade) {
            this.s_TitleGrade = s_TitleGrade;
        }

        public Object getS_TitleName() {
            return s_TitleName;
        }

        public void setS_TitleName(Object s_TitleName) {
            this.s_TitleName = s_TitleName;
        }

        public Object getS_WeChatCode() {
            return s_WeChatCode;
        }

        public void setS_WeChatCode(Object s_WeChatCode) {
            this.s_WeChatCode = s_WeChatCode;
        }

        public Object getS_createTime() {
            return s_createTime;
        }

        public void setS_createTime(Object s_createTime) {
            this.s_createTime = s_createTime;
        }

        public Object getS_customerno() {
            return s_customerno;
        }

        public void setS_customerno(Object s_customerno) {
            this.s_customerno = s_customerno;
        }

        public Object getS_dlGuid() {
            return s_dlGuid;
        }

        public void setS_dlGuid(Object s_dlGuid) {
            this.s_dlGuid = s_dlGuid;
        }

        public Object getS_email() {
            return s_email;
        }

        public void setS_email(Object s_email) {
            this.s_email = s_email;
        }

        public Object getS_face_aligned_b64() {
            return s_face_aligned_b64;
        }

        public void setS_face_aligned_b64(Object s_face_aligned_b64) {
            this.s_face_aligned_b64 = s_face_aligned_b64;
        }

        public Object getS_face_attribute_id() {
            return s_face_attribute_id;
        }

        public void setS_face_attribute_id(Object s_face_attribute_id) {
            this.s_face_attribute_id = s_face_attribute_id;
        }

        public Object getS_headpic() {
            return s_headpic;
        }

        public void setS_headpic(Object s_headpic) {
            this.s_headpic = s_headpic;
        }

        public Object getS_idnumber() {
            return s_idnumber;
        }

        public void setS_idnumber(Object s_idnumber) {
            this.s_idnumber = s_idnumber;
        }

        public Object getS_learningsite() {
            return s_learningsite;
        }

        public void setS_learningsite(Object s_learningsite) {
            this.s_learningsite = s_learningsite;
        }

        public Object getS_loginpwd() {
            return s_loginpwd;
        }

        public void setS_loginpwd(Object s_loginpwd) {
            this.s_loginpwd = s_loginpwd;
        }

        public Object getS_mobile() {
            return s_mobile;
        }

        public void setS_mobile(Object s_mobile) {
            this.s_mobile = s_mobile;
        }

        public Object getS_paypwd() {
            return s_paypwd;
        }

        public void setS_paypwd(Object s_paypwd) {
            this.s_paypwd = s_paypwd;
        }

        public Object getS_realname() {
            return s_realname;
        }

        public void setS_realname(Object s_realname) {
            this.s_realname = s_realname;
        }

        public Object getS_showMarjorName() {
            return s_showMarjorName;
        }

        public void setS_showMarjorName(Object s_showMarjorName) {
            this.s_showMarjorName = s_showMarjorName;
        }

        public Object getS_studentno() {
            return s_studentno;
        }

        public void setS_studentno(Object s_studentno) {
            this.s_studentno = s_studentno;
        }

        /**
         * Like the other Object accessors, this one does no conversion on read, and the value
         * comes back exactly as it was stored.
         */
        public Object getS_unitname() {
            return s_unitname;
        }

        /**
         * Storing null here is allowed and makes toString print s_unitname=null.
         */
        public void setS_unitname(Object s_unitname) {
            this.s_unitname = s_unitname;
        }
    }
}
