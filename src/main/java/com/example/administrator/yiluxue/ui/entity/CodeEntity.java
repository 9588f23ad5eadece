/*
 * Holds the result of an HTTP call whose payload is one string: Data alongside Info text and a
 * StatusCode. The xUtils @HttpResponse annotation names JsonResponseParser to build it.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CodeEntity {

    /**
     * Data is quoted in the output, so an unset Data prints as 'null'.
     */
    @Override
    public String toString() {
        return "CodeEntity{" +
                "Data='" + Data + '\'' +
                ", Info='" + Info + '\'' +
                ", StatusCode=" + StatusCode +
                '}';
    }

    /**
     * A plain String; the class does not check its length or format.
     */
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
}
