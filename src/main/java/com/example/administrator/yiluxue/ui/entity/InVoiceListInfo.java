/*
 * Parsed invoice page, filled by JsonResponseParser, with the same StatusCode, Info and paging
 * fields as the other list replies. Each DataBean is read-only: title, order code, status and time
 * stay server text, and money is a double.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 发票列表 (billService.aspx, action=findbill), newest first.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InVoiceListInfo {
    private String Info;
    private int StatusCode;
    private int TotalPage;
    private int CurrentPage;
    private List<DataBean> Data;

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * One invoice: its header (title), the order it bills, the amount, its state text and time.
     */
    public static class DataBean {
        private String title;
        private String ordercode;
        /**
         * Money is a double, so sums over several invoices can pick up binary rounding; for
         * example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double money;
        /**
         * The status is free text from the server. No code here maps it to a fixed set of states.
         */
        private String status;
        private String ctime;

        public String getTitle() {
            return title;
        }

        public String getOrdercode() {
            return ordercode;
        }

        public double getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getCtime() {
            return ctime;
        }
    }
}
