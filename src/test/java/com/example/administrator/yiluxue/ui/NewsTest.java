/*
 * Covers the news centre, notices, the message centre and the help screens, reached from the home
 * tiles and from settings. open clicks a tile, checks the started intent's class and starts that
 * activity from it. Both open and itemClick pause first because of the click debounce.
 * pullToRefresh and failedRefreshLeavesNoRows drive a SwipeRefreshLayout, the latter through
 * HomeTest.offline. Two checks read private fields by reflection, mListener and a fragment's
 * newsList, so renaming either field breaks these tests.
 */
package com.example.administrator.yiluxue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

public class NewsTest extends AppTestBase {

    /** The list once its rows have come back. */
    static ListView loaded(ListView list) {
        // This version waits only for an adapter, so an empty list passes, and callers check the
        // count themselves.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** xUtils drops an onClick or onItemClick that comes within 300 ms of the last one. */
    static void pause() {
        // The same 600 ms as HomeTest.pause, twice the debounce window.
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void itemClick(ListView list, int position) {
        pause();
        // The click carries no row view and uses the position as the id.
        list.performItemClick(null, position, position);
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        pause();
        click(from, id);
        Intent next = nextStarted();
        // A tile that opens the wrong screen fails here, before anything is started.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Pulls the list down: the spinner shows and the layout calls its listener. */
    static void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            // SwipeRefreshLayout offers no getter for its listener, so the private field is read.
            // setRefreshing(true) shows the spinner but does not call the listener, so onRefresh
            // is called by hand.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A refresh that fails leaves no old rows to scroll over the emptied list. */
    static void failedRefreshLeavesNoRows(SwipeRefreshLayout swipe, ListView list) {
        // Once the spinner stops, the failed refresh has been handled; only then is the proxy port
        // restored.
        HomeTest.offline(() -> {
            pullToRefresh(swipe);
            waitFor(() -> !swipe.isRefreshing());
        });
        // If the adapter still had rows, scrolling and idling would lay some out; zero children
        // shows the list was emptied.
        list.scrollListBy(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list.getChildCount());
    }

    static String rowTitle(ListView list, int position) {
        // Rows of these lists are maps keyed by "title", and an item of any other type throws
        // ClassCastException.
        return (String) ((Map<?, ?>) list.getItemAtPosition(position)).get("title");
    }

    @Test
    public void homeNewsTileShowsNewsByTypeAndOpensArticle() {
        NewsActivity news = open(start(HomeActivity.class, signIn()), R.id.newCenter_layout, NewsActivity.class);
        ViewPager pager = news.findViewById(R.id.vp_news);
        // The first page shows three news items, and the policy tab on page 2 shows one. That item
        // is read before the click so its s_introls can be compared with the HTML the detail web
        // view loaded.
        assertEquals(3, loaded(pager.getChildAt(0).findViewById(R.id.list_news)).getCount());
        pause();
        click(news, R.id.tv_news_policy);
        ListView policy = loaded(pager.getChildAt(2).findViewById(R.id.list_news));
        assertEquals(1, policy.getCount());
        NewsListInfo.DataBean item = (NewsListInfo.DataBean) policy.getItemAtPosition(0);
        itemClick(policy, 0);
        NewsDetailActivity detail = start(NewsDetailActivity.class, nextStarted());
        assertEquals("关于2021年度继续医学教育学分管理的通知", text(detail, R.id.tv_news_title));
        assertEquals("2021-03-05 10:30:00", text(detail, R.id.tv_news_time));
        assertEquals(item.getS_introls(), shadowOf((WebView) detail.findViewById(R.id.web_news)).getLastLoadDataWithBaseURL().data);

        // shown again, the first tab reloads: its rows are the list its clicks read
        pause();
        click(news, R.id.tv_news_all);
        ListView all = pager.getChildAt(0).findViewById(R.id.list_news);
        // assertSame checks that the rows shown are the very objects the click handler reads, not
        // copies.
        java.util.List<?> clicked = newsList(news, all);
        waitFor(() -> clicked.size() == 3);
        for (int i = 0; i < 3; i++) {
            assertSame(clicked.get(i), all.getItemAtPosition(i));
        }

        // its page dropped on the way, the policy tab shows its one item again, once
        pause();
        click(news, R.id.tv_news_policy);
        // The policy page's view is reached through the adapter's getItem(2).
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        ListView again = loaded(page.findViewById(R.id.list_news));
        pause();
        // Running every queued task first means a second, late load would already have added rows
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, again.getCount());
        failedRefreshLeavesNoRows(page.findViewById(R.id.swipe_Layout), again);
    }

    /** The list a news page's row clicks read (its NewFragment's newsList). */
    private static java.util.List<?> newsList(NewsActivity news, ListView list) {
        try {
            for (android.support.v4.app.Fragment page : news.getSupportFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().findViewById(R.id.list_news) == list) {
                    java.lang.reflect.Field field = page.getClass().getDeclaredField("newsList");
                    field.setAccessible(true);
                    return (java.util.List<?>) field.get(page);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no page shows this list");
    }

    @Test
    public void noticesListAndOneOpensToItsText() {
        NoticeActivity notices = open(start(HomeActivity.class, signIn()), R.id.notifyCenter_layout, NoticeActivity.class);
        ListView list = loaded(notices.findViewById(R.id.my_listview));
        // Two notices load. Clicking the second opens an AlertDialog whose title and message come
        // from that notice.
        assertEquals(2, list.getCount());
        assertEquals("系统维护公告", rowTitle(list, 0));
        itemClick(list, 1);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("关于2021年度公需科目培训的通知", dialog.getTitle().toString());
        assertEquals("2021年度公需科目培训已开始，请于12月31日前完成全部课程和考试。", dialog.getMessage().toString());
    }

    @Test
    public void messageCentreShowsNoticesAndTheUsersOwnMessages() {
        MessageActivity messages = open(start(HomeActivity.class, signIn()), R.id.notify_layout, MessageActivity.class);
        assertEquals("信息中心", text(messages, R.id.tv_title));
        ListView list = loaded(messages.findViewById(R.id.my_listview));
        // The message centre shows three rows, and the second is the user's own message.
        assertEquals(3, list.getCount());
        assertEquals("您的学分已审核通过", rowTitle(list, 1));
    }

    @Test
    public void settingsHelpShowsLearningStepsAndArrowsMoveBetweenThem() {
        signIn();
        // Row 0 opens the built-in step pictures. The right arrow shows the first picture of the
        // next set and reveals btn_left2, which leads back and hides itself again.
        Help2Activity help = open(start(SettingActivity.class), R.id.tv_help, Help2Activity.class);
        itemClick(help.findViewById(R.id.my_listview), 0);
        HelpDetail2Activity steps = start(HelpDetail2Activity.class, nextStarted());
        ImageSwitcher switcher = steps.findViewById(R.id.imge_switcher);
        assertEquals(R.mipmap.imge_help01, shownPicture(switcher));
        pause();
        click(steps, R.id.btn_right);
        assertEquals(R.mipmap.imge_help_study_year01, shownPicture(switcher));
        assertTrue(steps.findViewById(R.id.btn_left2).isShown());
        pause();
        click(steps, R.id.btn_left2);
        assertEquals(R.mipmap.imge_help01, shownPicture(switcher));
        assertTrue(!steps.findViewById(R.id.btn_left2).isShown());
    }

    static int shownPicture(ImageSwitcher switcher) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so it can be
        // compared with R.mipmap ids.
        return shadowOf(((ImageView) switcher.getCurrentView()).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void helpArticlesFromTheServerOpenInDetail() {
        signIn();
        Help2Activity help = start(Help2Activity.class);
        // Row 1 opens the articles from the server, four of them. The second article's HTML is
        // loaded into the detail web view, and a failed refresh must then empty the article list.
        itemClick(help.findViewById(R.id.my_listview), 1);
        HelpActivity articles = start(HelpActivity.class, nextStarted());
        ListView list = loaded(articles.findViewById(R.id.my_listview));
        assertEquals(4, list.getCount());
        itemClick(list, 1);
        HelpDetailActivity detail = start(HelpDetailActivity.class, nextStarted());
        assertEquals("<h3>如何参加考试</h3><p>课程学习完成后，在学习中心点击“考试”按钮参加考试。</p>",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        failedRefreshLeavesNoRows(articles.findViewById(R.id.swipe_Layout), list);
    }
}
