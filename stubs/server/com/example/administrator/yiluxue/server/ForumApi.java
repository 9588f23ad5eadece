// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The forum (postService.aspx) and the help articles (helpusService.aspx). */
final class ForumApi {

    private ForumApi() {
    }

    static void register(Routes routes) {
        routes.add("/api/postService.aspx", ForumApi::posts);
        routes.add("/api/helpusService.aspx", ForumApi::help);
    }

    /** action=findpostall | postdetail | comment | addpost. */
    static Reply posts(Request request) {
        Forum forum = Store.get(Forum.class);
        String action = request.text("action");
        if ("findpostall".equals(action)) {
            List<Forum.Post> posts = new ArrayList<>(forum.posts);
            posts.sort((a, b) -> a.ctime.equals(b.ctime) ? b.id - a.id : b.ctime.compareTo(a.ctime));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Forum.Post post : posts) {
                rows.add(row(forum, post));
            }
            return Reply.aspxPage("获取成功", rows, request.integer("currentpage", 1), request.integer("pagesize", 10));
        }
        if ("postdetail".equals(action)) {
            Forum.Post post = forum.post(request.integer("id", 0));
            if (post == null) {
                return Reply.fail("帖子不存在");
            }
            post.pageview++;
            Map<String, Object> row = row(forum, post);
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Forum.Comment comment : forum.commentsOf(post.id)) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("name", userName(comment.uid));
                map.put("content", comment.content);
                map.put("ctime", comment.ctime);
                comments.add(map);
            }
            row.put("commentList", comments);
            return Reply.ok("获取成功", Collections.singletonList(row));
        }
        Users.User user = Store.get(Users.class).byId(request.integer("uid", 0));
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if ("comment".equals(action)) {
            Forum.Post post = forum.post(request.integer("pid", 0));
            if (post == null) {
                return Reply.fail("帖子不存在");
            }
            if (request.text("content").isEmpty()) {
                return Reply.fail("请输入评论内容");
            }
            Forum.Comment comment = new Forum.Comment();
            comment.pid = post.id;
            comment.uid = user.i_id;
            comment.content = request.text("content");
            comment.ctime = Forum.now();
            forum.comments.add(comment);
            return Reply.ok("评论成功", null);
        }
        if ("addpost".equals(action)) {
            Forum.Post post = new Forum.Post();
            post.uid = user.i_id;
            post.name = request.text("name");
            post.content = request.text("content");
            if (post.name.isEmpty() || post.content.isEmpty()) {
                return Reply.fail("请输入标题和内容");
            }
            return Reply.ok("发帖成功", String.valueOf(forum.add(post).id));
        }
        return Reply.fail("未知的操作：" + action);
    }

    /** action=findhelpusall: the help articles (title, HTML content), paged. */
    static Reply help(Request request) {
        if (!"findhelpusall".equals(request.text("action"))) {
            return Reply.fail("未知的操作：" + request.text("action"));
        }
        return Reply.aspxPage("获取成功", Store.get(Forum.class).help,
                request.integer("currentpage", 1), request.integer("pagesize", 10));
    }

    private static Map<String, Object> row(Forum forum, Forum.Post post) {
        Users.User author = Store.get(Users.class).byId(post.uid);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(post.id));
        row.put("headpic", author == null ? "" : author.s_headpic);
        row.put("username", userName(post.uid));
        row.put("name", post.name);
        row.put("content", post.content);
        row.put("ctime", post.ctime);
        row.put("pageview", String.valueOf(post.pageview));
        row.put("commentcount", String.valueOf(forum.commentsOf(post.id).size()));
        List<Map<String, String>> pics = new ArrayList<>();
        for (String pic : post.pics) {
            pics.add(Collections.singletonMap("pic", pic));
        }
        row.put("picList", pics);
        return row;
    }

    private static String userName(int uid) {
        Users.User user = Store.get(Users.class).byId(uid);
        return user == null ? "匿名用户" : user.s_realname;
    }
}
