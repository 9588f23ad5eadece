/*
 * Getters and setters pass values straight through, and toString prints only Info and StatusCode,
 * leaving the Data payload out of the text.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Shared response shape of Data, Info and StatusCode, with JsonResponseParser named in the
 * @HttpResponse annotation.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BaseEntitys {

    private String Data;
    private String Info;
    /**
     * Primitive int, so a status that is never set reads as 0.
     */
    private int StatusCode;

    public String getData() {
        return Data;
    }

    public void setData(String datas) {
        this.Data = datas;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    @Override
    public String toString() {
        return "BaseEntitys{" +
                "Info='" + Info + '\'' +
                ", StatusCode=" + StatusCode +
                '}';
    }
}
