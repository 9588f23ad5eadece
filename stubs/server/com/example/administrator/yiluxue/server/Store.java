// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's state, held in memory. Each part (Directory, Users, FileStore, and whatever a
 * later area adds) is a class with a constructor taking the parsed seed.json; it is made on first
 * use and lives until {@link #reset()}. Handlers run one at a time (StandInServer locks on this
 * class), so the parts need no locking of their own.
 */
public final class Store {

    private static JsonObject seed;
    private static final Map<Class<?>, Object> parts = new HashMap<>();

    private Store() {
    }

    public static synchronized <T> T get(Class<T> type) {
        Object part = parts.get(type);
        if (part == null) {
            if (seed == null) {
                seed = loadSeed();
            }
            try {
                part = type.getDeclaredConstructor(JsonObject.class).newInstance(seed);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
            parts.put(type, part);
        }
        return type.cast(part);
    }

    static synchronized void reset() {
        parts.clear();
        seed = null;
    }

    /** The seed's array under key as fresh objects of type (empty if the key is absent). */
    public static <T> List<T> list(JsonObject seed, String key, Class<T> type) {
        List<T> list = new ArrayList<>();
        JsonArray array = seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
        for (JsonElement element : array) {
            list.add(Reply.GSON.fromJson(element, type));
        }
        return list;
    }

    private static JsonObject loadSeed() {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the classpath beside " + Store.class.getName());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }
}
