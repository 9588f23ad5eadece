/*
 * A single shared instance maps string keys to lists of listeners. register and unregister change
 * the map under the instance lock. post copies the key's list under that same lock, then calls
 * each listener outside it. A listener can therefore register or unregister during delivery
 * without breaking the loop, and the change takes effect from the next post.
 */
package com.example.administrator.yiluxue.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按字符串键分发事件，在调用 post 的线程上同步回调
 */
public class EventDispatcher {

    public interface EventListener {
        void onEvent(Bundle bundle);
    }

    private static EventDispatcher instance;
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public synchronized void register(String key, EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        // Duplicates are ignored, so a listener is called once per post however often it
        // registers.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String key, EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list != null) {
            // An emptied list stays in the map, and post then loops over nothing.
            list.remove(listener);
        }
    }

    public void post(String key, Bundle bundle) {
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = listeners.get(key);
            if (list == null) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (EventListener listener : copy) {
            listener.onEvent(bundle);
        }
    }
}
