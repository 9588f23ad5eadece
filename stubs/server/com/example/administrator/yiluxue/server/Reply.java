// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One answer. API answers are the envelope {"StatusCode":200,"Info":"...","Data":...}; a failure
 * has another StatusCode and a Chinese Info. Paged lists add "pagecount" and "recount"; the
 * .aspx lists carry "TotalPage", "CurrentPage" and "Data".
 */
public final class Reply {

    public static final int OK = 200;
    public static final int REFUSED = 400;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply ok(String info, Object data) {
        return json(200, envelope(OK, info, data));
    }

    public static Reply fail(String info) {
        return fail(REFUSED, info, null);
    }

    public static Reply fail(int code, String info, Object data) {
        return json(200, envelope(code, info, data));
    }

    /** One page of rows (pageIndex from 1) with the page count and the row count. */
    public static Reply page(String info, List<?> rows, int pageIndex, int pageSize) {
        Map<String, Object> map = envelope(OK, info, slice(rows, pageIndex, pageSize));
        map.put("pagecount", pageCount(rows.size(), pageSize));
        map.put("recount", rows.size());
        return json(200, map);
    }

    /** One page of an .aspx list. */
    public static Reply aspxPage(String info, List<?> rows, int currentPage, int pageSize) {
        Map<String, Object> map = envelope(OK, info, slice(rows, currentPage, pageSize));
        map.put("TotalPage", pageCount(rows.size(), pageSize));
        map.put("CurrentPage", currentPage);
        return json(200, map);
    }

    public static Map<String, Object> envelope(int code, String info, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("StatusCode", code);
        map.put("Info", info);
        map.put("Data", data);
        return map;
    }

    public static Reply json(int status, Object body) {
        return new Reply(status, "application/json;charset=UTF-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }

    static int pageCount(int rows, int pageSize) {
        return pageSize <= 0 ? (rows > 0 ? 1 : 0) : (rows + pageSize - 1) / pageSize;
    }

    static <T> List<T> slice(List<T> rows, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            return new ArrayList<>(rows);
        }
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        return from >= to ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, to));
    }
}
