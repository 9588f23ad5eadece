/*
 * Holds a parsed reply whose Data is typed Object, alongside an Info message and an int
 * StatusCode, filled by the JsonResponseParser named in the annotation. Callers must check Data's
 * runtime type before casting it, and Data is null when unset.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 更新用户学习进度
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UpdateStudyProgressInfo {

    private Object Data;
    private String Info;
    private int StatusCode;

    public Object getData() {
        return Data;
    }

    public void setData(Object Data) {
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
