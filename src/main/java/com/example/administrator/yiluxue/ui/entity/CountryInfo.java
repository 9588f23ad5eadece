/*
 * Read-only area entry. Gson fills the code and name by field name, and callers read them only
 * through the getters.
 */
package com.example.administrator.yiluxue.ui.entity;

/**
 * 县区: one element of a city's area array, parsed with Gson.
 */
public class CountryInfo {
    private int i_areaCode;
    private String s_areaName;

    public int getI_areaCode() {
        return i_areaCode;
    }

    public String getS_areaName() {
        return s_areaName;
    }
}
