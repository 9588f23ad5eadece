/*
 * Holds one response of Data and Info strings with its status code kept as a String, unlike the
 * int code in the sibling types, so it is compared as text; getters and setters only pass values
 * through.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AddTestNumInfo {

    private String Data;
    private String Info;
    private String StatusCode;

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

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }
}
