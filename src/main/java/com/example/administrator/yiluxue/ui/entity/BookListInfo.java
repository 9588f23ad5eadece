/*
 * Parsed form of a book list reply. The @HttpResponse annotation makes xUtils pass the body to
 * JsonResponseParser, and callers read each book's name, price and image field through getData.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * 图书商城的图书列表: Data 为图书 (名称、价格、图片)
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BookListInfo {

    private int StatusCode;
    private String Info;
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String s_name;
        private double d_price;
        private String s_img;

        public String getS_name() {
            return s_name;
        }

        public double getD_price() {
            return d_price;
        }

        public String getS_img() {
            return s_img;
        }
    }
}
