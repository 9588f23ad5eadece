// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The forum's posts and comments (seeded, then added through the API) and the help articles. */
final class Forum {

    static final class Post {
        int id;
        int uid;
        String name;
        String content;
        String ctime;
        int pageview;
        List<String> pics = new ArrayList<>();
    }

    static final class Comment {
        int pid;
        int uid;
        String content;
        String ctime;
    }

    static final class Help {
        String title;
        String content;
    }

    final List<Post> posts;
    final List<Comment> comments;
    final List<Help> help;

    Forum(JsonObject seed) {
        posts = Store.list(seed, "posts", Post.class);
        comments = Store.list(seed, "postComments", Comment.class);
        help = Store.list(seed, "helpus", Help.class);
    }

    Post post(int id) {
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        return null;
    }

    List<Comment> commentsOf(int pid) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.pid == pid) {
                list.add(comment);
            }
        }
        return list;
    }

    Post add(Post post) {
        int max = 0;
        for (Post each : posts) {
            max = Math.max(max, each.id);
        }
        post.id = max + 1;
        post.ctime = now();
        posts.add(post);
        return post;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
