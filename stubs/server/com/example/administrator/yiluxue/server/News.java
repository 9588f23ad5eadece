// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonObject;

import java.util.List;

/** News and notices of each customer, and the messages sent to one user (notices with an i_uid), seeded. */
final class News {

    static final class Item {
        int i_id;
        int i_type;
        int i_state;
        int i_createId;
        String s_customerNo;
        String s_title;
        String s_createName;
        String s_createTime;
        String s_description;
        String s_introls;
        String s_pcImg;
        String s_phoneImg;
        String s_remark;
    }

    static final class Notice {
        int i_id;
        int i_type;
        int i_state;
        int i_uid;
        int i_hot;
        String s_customerNo;
        String s_title;
        String s_content;
        String s_source;
        String s_createName;
        String s_createTime;
    }

    final List<Item> news;
    final List<Notice> notices;

    News(JsonObject seed) {
        news = Store.list(seed, "news", Item.class);
        notices = Store.list(seed, "notices", Notice.class);
    }
}
