/*
 * Tests the forum list, post details and new posts. They reuse NewsTest's helpers for loading
 * lists, opening screens, reading text and checking failed refreshes. The tests cover paging by
 * scrolling, pull-to-refresh through the reflected listener, replies sent with the Enter key,
 * opening a picture full-screen and posting a new thread.
 */
package com.example.administrator.yiluxue.ui;

import static com.example.administrator.yiluxue.ui.NewsTest.failedRefreshLeavesNoRows;
import static com.example.administrator.yiluxue.ui.NewsTest.loaded;
import static com.example.administrator.yiluxue.ui.NewsTest.itemClick;
import static com.example.administrator.yiluxue.ui.NewsTest.open;
import static com.example.administrator.yiluxue.ui.NewsTest.pause;
import static com.example.administrator.yiluxue.ui.NewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ForumDetailInfo;
import com.example.administrator.yiluxue.ui.entity.ForumListInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ForumTest extends AppTestBase {

    /**
     * The forum opens from the home screen's BBS_layout entry.
     */
    private static ForumActivity openForum() {
        return open(start(HomeActivity.class, signIn()), R.id.BBS_layout, ForumActivity.class);
    }

    private static String title(ListView list, int position) {
        return ((ForumListInfo.DataBean) list.getItemAtPosition(position)).getName();
    }

    /**
     * The list is laid out at 480 × 800 so that the last position counts as visible. The idle
     * scroll state is then passed straight to the activity's listener, which loads the next page.
     */
    private static void scrollToEnd(ForumActivity forum, ListView list) {
        list.setSelection(list.getCount() - 1);
        list.layout(0, 0, 480, 800);
        forum.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void forumListsPostsPagesAndRefreshes() throws Exception {
        ForumActivity forum = openForum();
        ListView list = loaded(forum.findViewById(R.id.my_listview));
        assertEquals(10, list.getCount());
        assertEquals("继续教育学习流程图", title(list, 0));
        scrollToEnd(forum, list);
        waitFor(() -> list.getCount() == 12);
        scrollToEnd(forum, list);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // SwipeRefreshLayout has no getter for its listener, so reflection reads the private
        // field. Refreshing returns to page 1 with 10 posts.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(forum.findViewById(R.id.swipe_Layout))).onRefresh();
        waitFor(() -> list.getCount() == 10);
        failedRefreshLeavesNoRows(forum.findViewById(R.id.swipe_Layout), list);
    }

    @Test
    public void postShowsTextPicturesAndRepliesAndTakesAReplySentWithEnter() {
        ForumActivity forum = openForum();
        itemClick(loaded(forum.findViewById(R.id.my_listview)), 0);
        Intent open = nextStarted();
        ForumDetailActivity post = start(ForumDetailActivity.class, open);
        assertEquals("整理了一张学习流程图，供大家参考。", text(post, R.id.tv_content));
        ListView replies = loaded(post.findViewById(R.id.my_listview));
        // The count text reports 2 replies, and the post has 2 pictures.
        assertEquals("已有2人回复", text(post, R.id.tv_respont));
        ViewGroup pictures = post.findViewById(R.id.pic_layout);
        assertEquals(2, pictures.getChildCount());

        // The second picture opens full-screen with its own URL, and tapping the image closes it.
        pictures.getChildAt(1).performClick();
        Intent full = nextStarted();
        assertEquals("https://media.edu-platform.example/forum/2021/flow2.jpg", full.getStringExtra("url"));
        ImageShowActivity image = start(ImageShowActivity.class, full);
        pause();
        click(image, R.id.img_pic);
        assertTrue(image.isFinishing());

        ShadowToast.reset();
        // A reply of only spaces is dropped without any toast.
        enter(post, "  ");
        pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        enter(post, "学习了，谢谢！");
        waitForToast("评论成功！");
        // The accepted reply is added as row 2, the count becomes 3 and the input field is
        // cleared.
        assertEquals(3, replies.getCount());
        assertEquals("学习了，谢谢！", ((ForumDetailInfo.DataBean.CommentListBean) replies.getItemAtPosition(2)).getContent());
        assertEquals("3", text(post, R.id.tv_number));
        assertEquals("", text(post, R.id.et_forum));

        // Reopening the same post reloads the reply from the server, shown under the signed-in
        // user's name.
        ForumDetailActivity again = start(ForumDetailActivity.class, open);
        ListView kept = loaded(again.findViewById(R.id.my_listview));
        assertEquals("张伟", ((ForumDetailInfo.DataBean.CommentListBean) kept.getItemAtPosition(2)).getName());

        // the replies failed to load: a reply is still taken
        ForumDetailActivity[] unloaded = new ForumDetailActivity[1];
        // The post is opened while offline, so its replies never load. Replying afterwards still
        // succeeds and clears the field.
        HomeTest.offline(() -> {
            unloaded[0] = start(ForumDetailActivity.class, open);
            pause();
            shadowOf(Looper.getMainLooper()).idle();
        });
        ShadowToast.reset();
        enter(unloaded[0], "很有帮助");
        waitForToast("评论成功！");
        assertEquals("", text(unloaded[0], R.id.et_forum));
    }

    private static void enter(ForumDetailActivity post, String reply) {
        type(post, R.id.et_forum, reply);
        // Only the key-down event is sent, so that alone must be enough to send the reply.
        post.findViewById(R.id.et_forum).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void titleBarButtonOpensPostAndTheNewPostShowsFirst() {
        ForumActivity forum = openForum();
        PostActivity post = open(forum, R.id.right_btn, PostActivity.class);
        type(post, R.id.et_post_title, "课程字幕建议");
        pause();
        // With a title but no content, sending only shows 请输入内容 and posts nothing.
        click(post, R.id.txt_right);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(post, R.id.et_post_content, "希望视频课程都能加上字幕。");
        pause();
        click(post, R.id.txt_right);
        waitForToast("发帖成功！");
        Intent reopened = nextStarted();
        // A successful post closes both the post screen and the old forum, then starts a new forum
        // screen.
        assertTrue(forum.isFinishing() && post.isFinishing());
        ForumActivity fresh = start(ForumActivity.class, reopened);
        ListView list = loaded(fresh.findViewById(R.id.my_listview));
        // The new thread is listed first, under the signed-in user's name.
        assertEquals("课程字幕建议", title(list, 0));
        assertEquals("张伟", ((ForumListInfo.DataBean) list.getItemAtPosition(0)).getUsername());
    }
}
