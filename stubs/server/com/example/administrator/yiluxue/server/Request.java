// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: its parameters merged from the query string, a form body and a JSON body (later
 * ones win). JSON numbers and numeric strings read alike; nested JSON is kept as its text.
 */
public final class Request {

    public final String method;
    public final String path;
    public final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();

    Request(String method, String path, String rawQuery, String contentType, byte[] body) {
        this.method = method;
        this.path = path;
        this.body = body;
        readForm(rawQuery);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (text.startsWith("{")) {
            readJson(text);
        } else if (type.contains("x-www-form-urlencoded") || text.contains("=")) {
            readForm(text);
        }
    }

    private void readJson(String text) {
        JsonObject object = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    private void readForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of a parameter, matched exactly or else case-insensitively; null if absent. */
    public String get(String key) {
        String value = params.get(key);
        if (value != null) {
            return value;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public boolean has(String key) {
        return get(key) != null;
    }

    /** The trimmed value, or "" if absent. */
    public String text(String key) {
        String value = get(key);
        return value == null ? "" : value.trim();
    }

    /** The value as an int (from 12, "12" or 12.0), or def if absent or empty. */
    public int integer(String key, int def) {
        String value = text(key);
        if (value.isEmpty()) {
            return def;
        }
        try {
            return new BigDecimal(value).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new IllegalArgumentException("参数" + key + "格式不正确");
        }
    }
}
