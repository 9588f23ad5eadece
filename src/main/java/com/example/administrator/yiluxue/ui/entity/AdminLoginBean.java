package com.example.administrator.yiluxue.ui.entity;

/**
 * Unlike its siblings, this class carries no b annotation, and its Data accessors are named
 * getDatas and setDatas.
 */
public class AdminLoginBean {

    private String Data;
    private String Info;
    private int StatusCode;

    /**
     * The accessor name differs from the field name Data.
     */
    public String getDatas() {
        return Data;
    }

    public void setDatas(String data) {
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
