// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Settings: the about-us / cooperation page and the feedback. */
final class SettingsApi {

    private SettingsApi() {
    }

    static void register(Routes routes) {
        routes.add("/api/AboutUs/GetByType_APP", SettingsApi::aboutPage);
        routes.add("/api/FeedBack/Add_APP", SettingsApi::addFeedback);
    }

    /** {type: 1 about us | 2 cooperation}: the page's HTML in Data. */
    static Reply aboutPage(Request request) {
        SettingsData.Page page = Store.get(SettingsData.class).page(request.integer("type", 0));
        if (page == null) {
            return Reply.fail("暂无内容");
        }
        return Reply.ok("获取成功", page.content);
    }

    /** {uid, s_content}: keeps the feedback of an existing user. */
    static Reply addFeedback(Request request) {
        SettingsData.Feedback feedback = new SettingsData.Feedback();
        feedback.uid = request.integer("uid", 0);
        feedback.s_content = request.text("s_content");
        if (Store.get(Users.class).byId(feedback.uid) == null) {
            return Reply.fail("用户不存在，请重新登录");
        }
        if (feedback.s_content.isEmpty()) {
            return Reply.fail("请输入反馈内容");
        }
        feedback.s_createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Store.get(SettingsData.class).feedbacks.add(feedback);
        return Reply.ok("提交成功", true);
    }
}
