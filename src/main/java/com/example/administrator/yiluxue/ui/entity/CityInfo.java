/*
 * Read-only city entry. Gson fills the code and name by field name, and callers read them only
 * through the getters.
 */
package com.example.administrator.yiluxue.ui.entity;

/**
 * 市: one element of a province's city array, parsed with Gson.
 */
public class CityInfo {
    private int i_cityCode;
    private String s_cityName;

    public int getI_cityCode() {
        return i_cityCode;
    }

    public String getS_cityName() {
        return s_cityName;
    }
}
