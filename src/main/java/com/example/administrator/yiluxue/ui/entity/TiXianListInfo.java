/*
 * Parsed withdrawal-record reply, filled by JsonResponseParser. Each entry holds the amount as a
 * double, plus the request time and state as server text.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 提现记录: amount, request time and state text ("未受理" while not yet handled).
 */
@HttpResponse(parser = JsonResponseParser.class)
public class TiXianListInfo {
    private String Info;
    private int StatusCode;
    private List<DataBean> Data;

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private double cash;
        private String atime;
        /**
         * Free text compared as a string: "未受理" marks a request not yet handled.
         */
        private String status;

        public double getCash() {
            return cash;
        }

        public String getAtime() {
            return atime;
        }

        public String getStatus() {
            return status;
        }
    }
}
