/*
 * Holds the result of a login request. It carries a status code, an info message and one DataBean
 * with the account's profile, location, major and contact fields. The xUtils @HttpResponse
 * annotation names JsonResponseParser as the converter, so an xUtils request whose result type is
 * LoginInfo is filled by that parser. DataBean is a plain holder of getters and setters with no
 * logic of its own, so each value is exactly what the parser set. A field the parser never sets
 * stays null if it is a String and 0 if it is an int.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The annotation is what ties this class to JsonResponseParser. The other entity classes in this
 * package name the same parser, so a change to that parser affects all of them at once.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LoginInfo {

    /**
     * Data is a single nested object here, not a list. It stays null until the parser or a caller
     * sets it, so code reading the profile has to handle a missing DataBean.
     */
    private DataBean Data;
    private String Info;
    /**
     * StatusCode is an int in this response. An unset value reads as 0, which cannot be told apart
     * from a response that really sent 0.
     */
    private int StatusCode;

    public DataBean getData() {
        return Data;
    }

    /**
     * setData swaps the whole DataBean reference. A caller that kept the previous object still
     * sees the previous values.
     */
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

    @Override
    public String toString() {
        // String concatenation calls DataBean.toString for Data, so the whole profile appears
        // inline. When Data is null, the text null is written in its place.
        return "LoginInfo{" +
                "Data=" + Data +
                ", Info='" + Info + '\'' +
                ", StatusCode=" + StatusCode +
                '}';
    }

    /**
     * Holds one account record. Some integer codes sit beside readable names for the same thing,
     * for example i_cityCode beside s_cityName and i_provinceCode beside s_provinceName. The class
     * only stores the two values and never checks that they agree.
     */
    public static class DataBean {

        private String s_errText;
        private String s_customerno;
        /**
         * d_balance is declared int, so only a whole number can be held here. The getter returns
         * it unchanged, and any formatting for display is left to the caller.
         */
        private int d_balance;
        private int i_areaCode;
        private int i_cityCode;
        private int i_gender;
        private int i_id;
        private int i_majorId;
        private int i_provinceCode;
        private int i_state;
        private int i_unitsid;
        /**
         * s_APPCode, s_QQCode and s_WeChatCode are Strings. Each getter returns exactly the text
         * that was set, with no trimming or checks.
         */
        private String s_APPCode;
        private String s_QQCode;
        private String s_WeChatCode;
        private String s_areaName;
        private String s_cityName;
        private String s_createTime;
        private String s_email;
        private String s_headpic;
        private String s_idnumber;
        private String s_isqualified;
        private String s_learningsite;
        private String s_loginpwd;
        private String s_majorName;
        /**
         * The major grade exists twice: as text in s_majorgrade and as a number in i_majorgrade.
         * Each has its own accessors, and neither is derived from or kept in step with the other.
         */
        private String s_majorgrade;
        private int i_majorgrade;
        private String s_mobile;
        private String s_provinceName;
        private String s_realname;
        private String s_studentno;
        private String s_unitsName;
        private String s_paypwd;
        /**
         * downloadUrl, errorText and platform use plain camel case without a type prefix.
         * errorText is a separate field from s_errText, so setting one leaves the other untouched.
         * These three are also the only fields that toString leaves out.
         */
        private String downloadUrl;
        private String errorText;
        private String platform;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String errorText) {
            this.errorText = errorText;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getS_paypwd() {
            return s_paypwd;
        }

        public void setS_paypwd(String s_paypwd) {
            this.s_paypwd = s_paypwd;
        }

        public String getS_errText() {
            return s_errText;
        }

        public void setS_errText(String s_errText) {
            this.s_errText = s_errText;
        }

        public String getS_customerno() {
            return s_customerno;
        }

        public void setS_customerno(String s_customerno) {
            this.s_customerno = s_customerno;
        }

        public int getD_balance() {
            return d_balance;
        }

        public void setD_balance(int d_balance) {
            this.d_balance = d_balance;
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

        public String getS_APPCode() {
            return s_APPCode;
        }

        public void setS_APPCode(String s_APPCode) {
            this.s_APPCode = s_APPCode;
        }

        public String getS_QQCode() {
            return s_QQCode;
        }

        public void setS_QQCode(String s_QQCode) {
            this.s_QQCode = s_QQCode;
        }

        public String getS_WeChatCode() {
            return s_WeChatCode;
        }

        public void setS_WeChatCode(String s_WeChatCode) {
            this.s_WeChatCode = s_WeChatCode;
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

        public String getS_createTime() {
            return s_createTime;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        public String getS_email() {
            return s_email;
        }

        public void setS_email(String s_email) {
            this.s_email = s_email;
        }

        public String getS_headpic() {
            return s_headpic;
        }

        public void setS_headpic(String s_headpic) {
            this.s_headpic = s_headpic;
        }

        public String getS_idnumber() {
            return s_idnumber;
        }

        public void setS_idnumber(String s_idnumber) {
            this.s_idnumber = s_idnumber;
        }

        public String getS_isqualified() {
            return s_isqualified;
        }

        public void setS_isqualified(String s_isqualified) {
            this.s_isqualified = s_isqualified;
        }

        public String getS_learningsite() {
            return s_learningsite;
        }

        public void setS_learningsite(String s_learningsite) {
            this.s_learningsite = s_learningsite;
        }

        public String getS_loginpwd() {
            return s_loginpwd;
        }

        public void setS_loginpwd(String s_loginpwd) {
            this.s_loginpwd = s_loginpwd;
        }

        public String getS_majorName() {
            return s_majorName;
        }

        public void setS_majorName(String s_majorName) {
            this.s_majorName = s_majorName;
        }

        public String getS_majorgrade() {
            return s_majorgrade;
        }

        public void setS_majorgrade(String s_majorgrade) {
            this.s_majorgrade = s_majorgrade;
        }

        public int getI_majorgrade() {
            return i_majorgrade;
        }

        public void setI_majorgrade(int i_majorgrade) {
            this.i_majorgrade = i_majorgrade;
        }

        public String getS_mobile() {
            return s_mobile;
        }

        public void setS_mobile(String s_mobile) {
            this.s_mobile = s_mobile;
        }

        public String getS_provinceName() {
            return s_provinceName;
        }

        public void setS_provinceName(String s_provinceName) {
            this.s_provinceName = s_provinceName;
        }

        public String getS_realname() {
            return s_realname;
        }

        public void setS_realname(String s_realname) {
            this.s_realname = s_realname;
        }

        public String getS_studentno() {
            return s_studentno;
        }

        public void setS_studentno(String s_studentno) {
            this.s_studentno = s_studentno;
        }

        public String getS_unitsName() {
            return s_unitsName;
        }

        public void setS_unitsName(String s_unitsName) {
            this.s_unitsName = s_unitsName;
        }

        @Override
        public String toString() {
            // Lists every field except downloadUrl, errorText and platform. Some String values are
            // wrapped in single quotes and others are not, so a null prints differently depending
            // on the field. For example, a null s_email prints as s_email=null, while a null
            // s_realname prints as s_realname='null'.
            return "DataBean{" +
                    "s_errText='" + s_errText + '\'' +
                    ", s_customerno=" + s_customerno +
                    ", d_balance=" + d_balance +
                    ", i_areaCode=" + i_areaCode +
                    ", i_cityCode=" + i_cityCode +
                    ", i_gender=" + i_gender +
                    ", i_id=" + i_id +
                    ", i_majorId=" + i_majorId +
                    ", i_provinceCode=" + i_provinceCode +
                    ", i_state=" + i_state +
                    ", i_unitsid=" + i_unitsid +
                    ", s_APPCode=" + s_APPCode +
                    ", s_QQCode=" + s_QQCode +
                    ", s_WeChatCode=" + s_WeChatCode +
                    ", s_areaName='" + s_areaName + '\'' +
                    ", s_cityName='" + s_cityName + '\'' +
                    ", s_createTime='" + s_createTime + '\'' +
                    ", s_email=" + s_email +
                    ", s_headpic='" + s_headpic + '\'' +
                    ", s_idnumber='" + s_idnumber + '\'' +
                    ", s_isqualified=" + s_isqualified +
                    ", s_learningsite='" + s_learningsite + '\'' +
                    ", s_loginpwd='" + s_loginpwd + '\'' +
                    ", s_majorName='" + s_majorName + '\'' +
                    ", s_majorgrade=" + s_majorgrade +
                    ", i_majorgrade=" + i_majorgrade +
                    ", s_mobile='" + s_mobile + '\'' +
                    ", s_provinceName='" + s_provinceName + '\'' +
                    ", s_realname='" + s_realname + '\'' +
                    ", s_studentno=" + s_studentno +
                    ", s_unitsName=" + s_unitsName +
                    ", s_paypwd='" + s_paypwd + '\'' +
                    '}';
        }
    }
}
