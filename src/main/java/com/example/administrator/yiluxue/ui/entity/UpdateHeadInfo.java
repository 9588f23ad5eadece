/*
 * Holds a parsed reply of a String Data, an Info message and an int StatusCode, filled by the
 * JsonResponseParser named in the annotation. Unset strings stay null and StatusCode reads 0.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 更换头像
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UpdateHeadInfo {

    private String Data;
    private String Info;
    private int StatusCode;

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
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
        // Wraps Data and Info in single quotes and leaves StatusCode bare, so StatusCode 1 with
        // nothing else set prints UpdateHeadInfo{Data='null', Info='null', StatusCode=1}.
        return "UpdateHeadInfo{" +
                "Data='" + Data + '\'' +
                ", Info='" + Info + '\'' +
                ", StatusCode=" + StatusCode +
                '}';
    }
}
