/*
 * Plain holder of Data and Info strings and an int StatusCode, with getters and setters that pass
 * values through unchanged.
 */
package com.example.administrator.yiluxue.ui.entity;

/**
 * Unlike its siblings, this class carries no @HttpResponse annotation.
 */
public class AdminLoginBean {

    private String Data;
    private String Info;
    /**
     * Primitive int, so an unset status reads as 0.
     */
    private int StatusCode;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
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
}
