/*
 * Thin wrappers around one shared Gson instance that turn maps and objects into JSON and back.
 */
package com.example.administrator.yiluxue.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Gson 转换
 */
public class JsonUtil {

    /**
     * Gson is thread-safe, so one static instance serves all calls.
     */
    private static final Gson gson = new Gson();

    public static String mapToJson(Map<String, ?> map) {
        return gson.toJson(map);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** 空文本返回 null */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Null or empty text returns null and never reaches Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    /** 只有一个键的 JSON 对象，例如 {"s_mobile":"13800000000"} */
    public static String wrapJson(String key, Object value) {
        JsonObject object = new JsonObject();
        // toJsonTree keeps the value's JSON type, so a number stays a number and an object becomes
        // a nested object.
        object.add(key, gson.toJsonTree(value));
        return object.toString();
    }
}
