// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The "about us" (type 1) and "cooperation" (type 2) pages from the seed, and the feedback sent. */
public final class SettingsData {

    static final class Page {
        int type;
        String content;
    }

    public static final class Feedback {
        public int uid;
        public String s_content;
        public String s_createTime;
    }

    final List<Page> pages;
    public final List<Feedback> feedbacks = new ArrayList<>();

    SettingsData(JsonObject seed) {
        pages = Store.list(seed, "aboutPages", Page.class);
    }

    Page page(int type) {
        for (Page page : pages) {
            if (page.type == type) {
                return page;
            }
        }
        return null;
    }
}
