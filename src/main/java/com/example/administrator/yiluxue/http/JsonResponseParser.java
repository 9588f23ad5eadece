/*
 * Gson-based parser that xUtils uses for entity classes annotated with it, turning the response
 * text into the requested type.
 */
package com.example.administrator.yiluxue.http;

import com.google.gson.Gson;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * xUtils 返回数据解析: 用 Gson 把 JSON 文本转成实体类 (字段名与 JSON 键相同)
 */
public class JsonResponseParser implements ResponseParser<String> {

    private static final Gson GSON = new Gson();

    @Override
    public void beforeRequest(UriRequest request) throws Throwable {
    }

    @Override
    public void afterRequest(UriRequest request) throws Throwable {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // Parses with resultType, which keeps generic type arguments that resultClass would lose.
        return GSON.fromJson(result, resultType);
    }
}
