/*
 * Parsed WeChat payment reply, filled by JsonResponseParser. A caller checks isIsSuccess first. On
 * success it reads the request fields from WxData; on failure ErrorMessage holds the reason in
 * whatever JSON shape the server sends.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;
import com.google.gson.annotations.SerializedName;

import org.xutils.http.annotation.HttpResponse;

/**
 * WeChat payment response with no Info or StatusCode; the outcome is read from IsSuccess, and
 * WxData holds the parameters of the WeChat pay request.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class WechatNewInfo {

    private boolean IsSuccess;
    /**
     * Declared Object because its JSON shape is not fixed. Gson then yields a String, number,
     * boolean, list or map, so toString works for every case while a cast may not.
     */
    private Object ErrorMessage;
    /**
     * Data is a plain string next to WxData, and nothing here parses it further.
     */
    private String Data;
    private WxDataBean WxData;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public Object getErrorMessage() {
        return ErrorMessage;
    }

    public String getData() {
        return Data;
    }

    public WxDataBean getWxData() {
        return WxData;
    }

    @Override
    public String toString() {
        // The nested WxData prints through WxDataBean.toString, or as null when it is absent.
        return "WechatNewInfo{" +
                "IsSuccess=" + IsSuccess +
                ", ErrorMessage=" + ErrorMessage +
                ", Data='" + Data + '\'' +
                ", WxData=" + WxData +
                '}';
    }

    public static class WxDataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * All WxData fields are strings, so values such as the timestamp are passed on as
         * received, with no number formatting.
         */
        private String timestamp;
        // "package" is a Java keyword
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        @Override
        public String toString() {
            return "WxDataBean{" +
                    "appid='" + appid + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", packageX='" + packageX + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
