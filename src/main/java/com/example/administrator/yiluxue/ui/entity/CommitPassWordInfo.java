/*
 * Holds the result of an HTTP call whose payload is one boolean, Data, alongside Info text and a
 * StatusCode. The xUtils @HttpResponse annotation names JsonResponseParser to build it.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CommitPassWordInfo {

    /**
     * A primitive boolean, so it reads false when never set, and a missing value looks the same as
     * false.
     */
    private boolean Data;
    private String Info;
    private int StatusCode;

    @Override
    public String toString() {
        return "CommitPassWordInfo{" +
                "Data=" + Data +
                ", Info='" + Info + '\'' +
                ", StatusCode=" + StatusCode +
                '}';
    }

    /**
     * Named isData, not getData, following the JavaBean rule for boolean getters.
     */
    public boolean isData() {
        return Data;
    }

    public void setData(boolean Data) {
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
}
