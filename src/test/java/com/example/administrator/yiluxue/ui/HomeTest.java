/*
 * Drives the home screen and the screens it opens, checking the recommended list, the
 * version-check dialog, the navigation drawer, the hotline dial intent, search, the paged course
 * catalogue, and the user's courses and favourites. Most tests start HomeActivity with the intent
 * signIn returns. They wait for a ListView to fill through loaded, then click and read the next
 * started intent. The helpers control time in two ways: idle advances the paused main looper,
 * while pause sleeps real time so the click debounce lets the next click through. offline points
 * the HTTP proxy port at a socket that drops every connection, and restores the old port in a
 * finally block once its body returns.
 */
package com.example.administrator.yiluxue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ClassRecommendInfo;
import com.example.administrator.yiluxue.ui.entity.ClassResourceListInfo;
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;
import com.example.administrator.yiluxue.ui.entity.SearchClassListInfo;
import com.example.administrator.yiluxue.ui.fragment.ProfessionalFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

/** The home page, the version check, the drawer and the hotline, search, the catalogue, my classes and my favourites. */
public class HomeTest extends AppTestBase {

    /**
     * Advances the main looper's clock by millis and runs every task due in that span, so posted
     * delays and animations finish without real waiting; idle(0) runs only what is already due.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the body offline: the proxy drops every connection (a refused one makes Java go direct). */
    static void offline(Runnable body) {
        // Port 0 lets the system pick any free port. Try-with-resources closes the socket when
        // body is done, which makes the blocked accept throw and ends the dropper thread.
        try (ServerSocket dead = new ServerSocket(0)) {
            // Each connection is accepted and closed at once, so a request sent through this proxy
            // fails after connecting rather than being refused.
            Thread dropper = new Thread(() -> {
                try {
                    while (true) {
                        dead.accept().close();
                    }
                } catch (IOException e) {
                    // Reached once the server socket is closed at the end of offline; returning
                    // ends the thread.
                    return;
                }
            });
            // A daemon thread still blocked in accept never keeps the JVM alive after the tests.
            dropper.setDaemon(true);
            dropper.start();
            // The old port is kept so the finally block below can put it back.
            String port = System.getProperty("http.proxyPort");
            System.setProperty("http.proxyPort", String.valueOf(dead.getLocalPort()));
            try {
                // The finally block restores the port even when an assertion inside body fails, so
                // any request made after offline returns reaches the server again.
                body.run();
            } finally {
                System.setProperty("http.proxyPort", port);
            }
        } catch (IOException e) {
            // A failure to open the socket becomes an AssertionError, so no caller has to handle
            // IOException.
            throw new AssertionError(e);
        }
    }

    /** A pause before a click: xUtils' @Event drops a click or item click within 300 ms of the last. */
    static void pause() {
        // 600 ms is twice the 300 ms window, leaving a margin. An interrupt becomes an
        // AssertionError so the test fails instead of clicking too early.
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pauses and then clicks; it is used for every click that follows another on the same screen.
     */
    static void clickLater(android.app.Activity activity, int id) {
        pause();
        click(activity, id);
    }

    /**
     * Waits until the list has an adapter and at least one row, so a list that stays empty never
     * satisfies waitFor. It returns the same list for chaining.
     */
    private static ListView loaded(android.app.Activity activity, int id) {
        ListView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        return list;
    }

    /**
     * Checks every dialog the shadow recorded, but only one still showing whose view tree holds
     * the spaced update title counts. A dismissed update dialog therefore gives false.
     */
    private static boolean updateDialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(found, "发 现 更 新", View.FIND_VIEWS_WITH_TEXT);
            if (dialog.isShowing() && !found.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes versionCode into the package info the shadow package manager hands out for this app,
     * which is what the version check reads. With code 1 the test below expects no dialog, and
     * with 0 it expects one.
     */
    private static void setAppVersionCode(int code) {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).versionCode = code;
    }

    @Test
    public void homeShowsRecommendedCoursesAndOpensTheDrawer() {
        // Five recommended courses load, and the retry button stays hidden after a successful
        // load.
        HomeActivity home = start(HomeActivity.class, signIn());
        ListView list = loaded(home, R.id.listview);
        assertEquals(5, list.getCount());
        assertEquals("公文写作与处理", ((ClassRecommendInfo.DataBean) list.getItemAtPosition(0)).getS_courseName());
        assertEquals(View.GONE, home.findViewById(R.id.btn_empty).getVisibility());
        click(home, R.id.img_showdrawer);
        DrawerLayout drawer = home.findViewById(R.id.drawerlayout);
        // Opening the drawer is animated. The idle lets the scroller run, computeScroll applies
        // its end position, and idle(0) runs the callbacks it posted before isDrawerOpen is read.
        idle(1000);
        drawer.computeScroll();
        idle(0);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The drawer header shows the signed-in user's name and unit.
        assertEquals("张伟", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        assertEquals("郑州市中原区人民医院", ((TextView) home.findViewById(R.id.user_unity)).getText().toString());
    }

    @Test
    public void failedRecommendationsLeaveTheRetryButton() {
        // signIn runs outside offline, so only the home screen's own request fails. A one-element
        // array holds the activity because the lambda cannot assign to a local variable.
        Intent intent = signIn();
        HomeActivity[] home = new HomeActivity[1];
        offline(() -> {
            home[0] = start(HomeActivity.class, intent);
            // The idle runs inside offline so that the failed request is handled before the proxy
            // port is restored.
            idle(1500);
        });
        // After the failure no adapter was set and the retry button shows. Clicking it once back
        // online loads the five rows and hides the button again.
        assertNull(((ListView) home[0].findViewById(R.id.listview)).getAdapter());
        assertEquals(View.VISIBLE, home[0].findViewById(R.id.btn_empty).getVisibility());
        click(home[0], R.id.btn_empty);
        assertEquals(5, loaded(home[0], R.id.listview).getCount());
        assertEquals(View.GONE, home[0].findViewById(R.id.btn_empty).getVisibility());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndEqualOneNothing() {
        Intent intent = signIn();
        // The version code is set before start so the check made as the screen opens reads it.
        setAppVersionCode(1);
        HomeActivity home = start(HomeActivity.class, intent);
        loaded(home, R.id.listview);
        // Loading the list and idling 500 ms more give the check time to answer before asserting
        // that no dialog appeared.
        idle(500);
        assertFalse(updateDialogShown());
        // The first screen is finished before a second starts with code 0. waitFor fails the test
        // if the update dialog never shows.
        home.finish();
        setAppVersionCode(0);
        start(HomeActivity.class, intent);
        waitFor(HomeTest::updateDialogShown);
    }

    @Test
    public void homeTilesAndDrawerEntriesOpenTheirScreensAndTheHotline() {
        HomeActivity home = start(HomeActivity.class, signIn());
        // ids and screens are parallel arrays, and ids[i] must open screens[i]; adding a tile
        // means adding to both at the same index.
        int[] ids = {R.id.classResource_layout, R.id.studyCenter_layout, R.id.books_layout, R.id.BBS_layout,
                R.id.professional_layout, R.id.newCenter_layout, R.id.notifyCenter_layout, R.id.notify_layout,
                R.id.home_qservice_img, R.id.myclass_layout, R.id.myfavorte_layout, R.id.order_layout,
                R.id.shopping_layout, R.id.download_layout, R.id.ll_learn_record, R.id.settng_layout};
        Class<?>[] screens = {NewClassResourceActivity.class, StudyCenterActivity.class, BooksActivity.class,
                ForumActivity.class, ProfessionalActivity.class, NewsActivity.class, NoticeActivity.class,
                MessageActivity.class, QserviceActivity.class, MyClassActivity.class, MyCollectActivity.class,
                OrderActivity.class, ShoppingCarActivity.class, DownloadManagerActivity1.class,
                LearningRecordActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // All sixteen clicks go to the same home screen, so each one waits out the debounce
            // first. nextStarted takes each intent off the queue in turn.
            clickLater(home, ids[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // a phone has a dialer: the hotline opens it once
        ResolveInfo dialer = new ResolveInfo();
        // This ResolveInfo makes the package manager resolve the dial intent for exactly this
        // number, so the hotline click has a dialer to start.
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")), dialer);
        clickLater(home, R.id.call_telephone_lin);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // A null here shows that the hotline click started one intent and no more.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bookShopListsTheServersBooks() {
        // The book shop is started directly, without signing in.
        BooksActivity books = start(BooksActivity.class);
        ListView list = loaded(books, R.id.lv_list);
        assertEquals(3, list.getCount());
        // getView with a null convertView builds row 1 fresh, so its fields can be read without
        // the list laying out; the price shows with a currency sign and two decimals.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("急危重症护理学", ((TextView) row.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("¥38.00", ((TextView) row.findViewById(R.id.tv_book_price)).getText().toString());
        assertEquals(View.GONE, books.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void searchListsMatchingCoursesAndNewsOrTheEmptyState() {
        HomeActivity home = start(HomeActivity.class, signIn());
        // The search screen is started from the intent the home click produced, so it receives
        // whatever extras home puts on it.
        click(home, R.id.search_layout);
        SearchActivity search = start(SearchActivity.class, nextStarted());
        type(search, R.id.et_search, "管理");
        click(search, R.id.tv_search);
        ListView courses = loaded(search, R.id.lv_menu);
        // Four courses match the query. The news tab then fills the same lv_menu list with news
        // rows.
        assertEquals(4, courses.getCount());
        assertTrue(((SearchClassListInfo.DataBean) courses.getItemAtPosition(0)).getS_courseName().contains("管理"));
        clickLater(search, R.id.tv_search_news);
        ListView news = loaded(search, R.id.lv_menu);
        assertEquals("关于2021年度继续医学教育学分管理的通知", ((NewsListInfo.DataBean) news.getItemAtPosition(0)).getS_title());
        // For a query with no match, switching back to courses and searching again must show
        // img_empty, and waitFor polls until it does.
        type(search, R.id.et_search, "没有这门课");
        clickLater(search, R.id.tv_search_class);
        clickLater(search, R.id.tv_search);
        waitFor(() -> search.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
    }

    /** Scrolls the catalogue to its end as a user would, and reports the stop of the scroll. */
    private static void scrollToEnd(NewClassResourceActivity screen, ListView list) {
        // setSelection jumps to the last row, and the idle lets layout run.
        list.setSelection(list.getCount() - 1);
        idle(100);
        // The cast assumes the first fragment is a ProfessionalFragment. The idle scroll state is
        // reported by hand because no touch scroll happened.
        ProfessionalFragment fragment = (ProfessionalFragment) screen.getSupportFragmentManager().getFragments().get(0);
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void catalogueListsByTypeFiltersByCategoryAndPagesToTheEnd() {
        HomeActivity home = start(HomeActivity.class, signIn());
        click(home, R.id.classResource_layout);
        NewClassResourceActivity screen = start(NewClassResourceActivity.class, nextStarted());
        ListView list = loaded(screen, R.id.class_list_z);
        // The catalogue pages by ten: the first page holds 10, scrolling to the end adds the last
        // 2 for 12, and a third scroll finds none, toasts and leaves 12.
        assertEquals(10, list.getCount());
        scrollToEnd(screen, list);
        waitFor(() -> list.getCount() == 12);
        scrollToEnd(screen, list);
        waitForToast("没有更多数据");
        assertEquals(12, list.getCount());

        RecyclerView categories = screen.findViewById(R.id.rv_professional_type);
        // The adapter starts with two items. Clicking position 0 must add more, because position 2
        // is clicked next and findViewHolderForAdapterPosition returns null for a position not
        // laid out.
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The chosen category leaves two courses, the first of them in the asserted second type.
        waitFor(() -> list.getCount() == 2);
        assertEquals("外科学", ((ClassResourceListInfo.DataBean) list.getItemAtPosition(0)).getS_secondTypeName());

        pause();
        // performItemClick with a null view clicks position 1, with id 1, without needing a
        // laid-out row. The opened course arrives as the String extra "id".
        list.performItemClick(null, 1, 1);
        Intent open = nextStarted();
        assertEquals(ClassResourceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("16", open.getStringExtra("id"));

        // Position 3 may lie off screen, so the list is scrolled and idled before its holder is
        // looked up. That category has no courses, so tsMsg shows and the list empties.
        categories.scrollToPosition(3);
        idle(100);
        categories.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> screen.findViewById(R.id.tsMsg).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
    }

    @Test
    public void failedCatalogueRequestShowsItsMessageAndRefreshLoadsAgain() {
        // signIn is called only for its side effects; its intent is never started.
        signIn();
        NewClassResourceActivity[] screen = new NewClassResourceActivity[1];
        offline(() -> {
            screen[0] = start(NewClassResourceActivity.class);
            // tsMsg appears while still offline, and the swipe layout stays enabled so the user
            // can retry.
            waitFor(() -> screen[0].findViewById(R.id.tsMsg).getVisibility() == View.VISIBLE);
        });
        SwipeRefreshLayout swipe = screen[0].findViewById(R.id.swipe_Layout);
        assertTrue(swipe.isEnabled());
        // Pulling to refresh once back online reloads a first page of ten. ProfessionalActivity
        // shows the same list id with the same count.
        NewsTest.pullToRefresh(swipe);
        assertEquals(10, loaded(screen[0], R.id.class_list_z).getCount());
        ProfessionalActivity professional = start(ProfessionalActivity.class);
        assertEquals(10, loaded(professional, R.id.class_list_z).getCount());
    }

    @Test
    public void myCoursesAndFavouritesListTheUsersCourses() {
        HomeActivity home = start(HomeActivity.class, signIn());
        click(home, R.id.myfavorte_layout);
        MyCollectActivity collect = start(MyCollectActivity.class, nextStarted());
        ListView favourites = loaded(collect, R.id.lv_list);
        // Two favourites load; clicking the second opens the course whose id extra is "14".
        assertEquals(2, favourites.getCount());
        assertEquals("行政法基础", ((ClassResourceListInfo.DataBean) favourites.getItemAtPosition(0)).getS_courseName());
        pause();
        favourites.performItemClick(null, 1, 1);
        assertEquals("14", nextStarted().getStringExtra("id"));

        // The home screen is still alive, so its my-classes tile can be clicked after the
        // favourites screen.
        clickLater(home, R.id.myclass_layout);
        MyClassActivity mine = start(MyClassActivity.class, nextStarted());
        ListView courses = mine.findViewById(R.id.lv_list);
        // waitFor needs exactly eight rows, not just some, before tv_empty is checked to be
        // hidden.
        waitFor(() -> courses.getCount() == 8);
        assertEquals(View.GONE, mine.findViewById(R.id.tv_empty).getVisibility());
    }
}
