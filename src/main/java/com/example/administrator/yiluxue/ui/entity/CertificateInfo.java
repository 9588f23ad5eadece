/*
 * Single-string payload type: getters and setters pass Data, Info and StatusCode through unchanged
 * with no validation, so unset fields stay null and an unset status stays 0.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Response with Data, Info and StatusCode, with JsonResponseParser named in the @HttpResponse annotation.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CertificateInfo {

    private String Data;
    private String Info;
    /**
     * An int here, unlike the String code in AddTestNumInfo.
     */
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


}
