/*
 * Reuses NoticeActivity's paged list with its own title and a query carrying the current user's
 * uid, so only the title, endpoint and request body differ from the parent screen.
 */
package com.example.administrator.yiluxue.ui;

import org.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息中心: 本客户的公告和发给本人的消息
 */
public class MessageActivity extends NoticeActivity {

    @Override
    protected String title() {
        return "信息中心";
    }

    @Override
    protected RequestParams listParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", prefs.getString("uid", ""));
        return pageParams("http://newapi.example/api/Message/GetListByPage_APP", map);
    }
}
