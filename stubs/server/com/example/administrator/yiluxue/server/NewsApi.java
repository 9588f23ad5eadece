// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import java.util.ArrayList;
import java.util.List;

/** News, notices and messages. */
final class NewsApi {

    private NewsApi() {
    }

    static void register(Routes routes) {
        routes.add("/api/News/GetListByPage_APP", NewsApi::news);
        routes.add("/api/Notice/GetListByPage_APP", NewsApi::notices);
        routes.add("/api/Message/GetListByPage_APP", NewsApi::messages);
    }

    /** {pageindex, pagesize, customerno, i_type?, search?}: published news, newest first, paged. */
    static Reply news(Request request) {
        String customerNo = request.text("customerno");
        if (Store.get(Directory.class).customer(customerNo) == null) {
            return Reply.fail("客户编码不存在");
        }
        String type = request.text("i_type");
        String search = request.text("search");
        List<News.Item> rows = new ArrayList<>();
        for (News.Item item : Store.get(News.class).news) {
            if (item.i_state == 1 && customerNo.equals(item.s_customerNo)
                    && (type.isEmpty() || type.equals(String.valueOf(item.i_type)))
                    && (search.isEmpty() || item.s_title.contains(search) || item.s_introls.contains(search))) {
                rows.add(item);
            }
        }
        rows.sort((a, b) -> b.s_createTime.compareTo(a.s_createTime));
        return Reply.page("获取成功", rows, request.integer("pageindex", 1), request.integer("pagesize", 30));
    }

    /** {pageindex, pagesize, customerno}: the customer's published notices, newest first. */
    static Reply notices(Request request) {
        String customerNo = request.text("customerno");
        if (Store.get(Directory.class).customer(customerNo) == null) {
            return Reply.fail("客户编码不存在");
        }
        return noticePage(request, customerNo, 0);
    }

    /** {pageindex, pagesize, uid}: the notices of the user's customer and the messages sent to the user. */
    static Reply messages(Request request) {
        Users.User user = Store.get(Users.class).byId(request.integer("uid", 0));
        if (user == null) {
            return Reply.fail("请先登录");
        }
        return noticePage(request, user.s_customerno, user.i_id);
    }

    private static Reply noticePage(Request request, String customerNo, int uid) {
        List<News.Notice> rows = new ArrayList<>();
        for (News.Notice notice : Store.get(News.class).notices) {
            if (notice.i_state == 1 && customerNo.equals(notice.s_customerNo)
                    && (notice.i_uid == 0 || notice.i_uid == uid)) {
                rows.add(notice);
            }
        }
        rows.sort((a, b) -> b.s_createTime.compareTo(a.s_createTime));
        return Reply.page("获取成功", rows, request.integer("pageindex", 1), request.integer("pagesize", 30));
    }
}
