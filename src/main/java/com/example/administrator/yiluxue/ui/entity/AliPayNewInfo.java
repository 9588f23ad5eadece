/*
 * Holds a response with a boolean success flag, an ErrorMessage and a WxData both typed Object,
 * and a Data string; toString prints all four, quoting only Data.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AliPayNewInfo {

    private boolean IsSuccess;
    /**
     * Typed Object, so callers must check its runtime type before casting it.
     */
    private Object ErrorMessage;
    private String Data;
    private Object WxData;

    /**
     * JavaBean naming for a boolean property called IsSuccess yields the doubled is prefix.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public Object getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(Object ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public Object getWxData() {
        return WxData;
    }

    public void setWxData(Object WxData) {
        this.WxData = WxData;
    }

    @Override
    public String toString() {
        return "AliPayNewInfo{" +
                "IsSuccess=" + IsSuccess +
                ", ErrorMessage=" + ErrorMessage +
                ", Data='" + Data + '\'' +
                ", WxData=" + WxData +
                '}';
    }
}
