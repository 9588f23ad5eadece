/*
 * Robolectric tests that drive the study centre screens the way a user would, and check Training's
 * hour and day rules directly. studyCenter signs in, taps the home tile and starts
 * StudyCenterActivity from the intent that tap produced. list waits until a list has been filled,
 * and openClass, tick and submit then walk into a class and its course selection. The app's click
 * guards are static, so any click that follows another goes after pause(). The same holds across
 * tests, which is why @Before pauses first.
 */
package com.example.administrator.yiluxue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.server.Training;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

/** The study centre, course selection and the bought class; their rules. */
public class StudyCenterTest extends AppTestBase {

    /** The click guards are static: let the previous test's last click age out first. */
    @Before
    public void letClicksAgeOut() {
        pause();
    }

    static StudyCenterActivity studyCenter() {
        // Uses signIn's account; classesOf2019 shows the same path for a chosen account.
        HomeActivity home = start(HomeActivity.class, signIn());
        click(home, R.id.studyCenter_layout);
        return start(StudyCenterActivity.class, nextStarted());
    }

    static ListView list(Activity activity, int id, int rows) {
        ListView list = activity.findViewById(id);
        // The wait is for an exact count, not a minimum, so it also detects a list shrinking, as
        // when the bought class reloads from 31 rows back to 30.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** xUtils drops a second click within 300 ms, ValidateUtil.isFastClick one within 500 ms. */
    static void pause() {
        try {
            // 550 ms is just past the longer of the two guards (500 ms), so the next click is
            // always accepted.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Failing here stops the test, rather than letting it go on to a click that the guard
            // may drop.
            throw new AssertionError(e);
        }
    }

    static String rowText(ListView list, int position, int id) {
        // getView with a null convertView builds a fresh row from the adapter, so rows that are
        // not on screen can be read too, such as row 20 of 31.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the 2021 class at the row as the study centre does. */
    static Activity openClass(int row) {
        StudyCenterActivity centre = studyCenter();
        // The default year lists six classes; the row picks one, for example 0 for the bought
        // class and 1 for the free selection.
        ListView list = list(centre, R.id.my_listview, 6);
        pause();
        list.performItemClick(null, row, row);
        Intent intent = nextStarted();
        // Row 0 leads to StudyCenterDetails2Activity and rows 1, 2 and 5 to
        // StudyCenterDetails1Activity, so the activity started is the one the intent names.
        return intent.getComponent().getClassName().equals(StudyCenterDetails1Activity.class.getName())
                ? start(StudyCenterDetails1Activity.class, intent) : start(StudyCenterDetails2Activity.class, intent);
    }

    /** Ticks or unticks the course at the position of the selection list. */
    static void tick(Activity selection, int position) {
        ListView list = selection.findViewById(R.id.select_professionalstudy_list);
        // The click goes to a row built by getView, so positions that are not on screen can be
        // ticked. A second call on the same position unticks it, as the paid-class test does with
        // position 2.
        list.getAdapter().getView(position, null, list).performClick();
    }

    static void submit(Activity selection) {
        // Submitting usually follows a tick or an earlier submit, so without the pause the guard
        // would swallow the click.
        pause();
        click(selection, R.id.tv_select_ks_number);
    }

    @Test
    public void studyCentreListsTheClassesOfTheChosenYear() {
        StudyCenterActivity centre = studyCenter();
        ListView list = list(centre, R.id.my_listview, 6);
        assertEquals("2021年度医学继续教育（专业课程班）", rowText(list, 0, R.id.tv_title));
        assertEquals("开始学习", rowText(list, 0, R.id.btn_watchClass));
        assertEquals("开始选课", rowText(list, 1, R.id.btn_watchClass));
        assertEquals("报名结束", rowText(list, 4, R.id.btn_watchClass));
        pause();
        click(centre, R.id.tv_layout);
        // Item 1 of the year dialog is the year whose only class, 2020, has already ended.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        list = list(centre, R.id.my_listview, 1);
        assertEquals("2020培训", text(centre, R.id.tv_title));
        assertEquals("距离培训结束：已结束", rowText(list, 0, R.id.tv_end_train));
    }

    @Test
    public void classOpensSelectionOrBoughtCoursesOrSaysWhy() {
        StudyCenterActivity centre = studyCenter();
        ListView list = list(centre, R.id.my_listview, 6);
        pause();
        list.performItemClick(null, 0, 0);
        Intent bought = nextStarted();
        assertEquals(StudyCenterDetails2Activity.class.getName(), bought.getComponent().getClassName());
        // Row 0 is bought, so only its id travels, as the extra tid. Row 1 instead carries the
        // whole class as the text of its StudyCenterDataBean extra.
        assertEquals("1", bought.getStringExtra("tid"));
        pause();
        list.performItemClick(null, 1, 1);
        Intent choose = nextStarted();
        assertEquals(StudyCenterDetails1Activity.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getStringExtra("StudyCenterDataBean").contains("2021年度公需科目免费培训"));
        pause();
        list.performItemClick(null, 3, 3);
        // Rows 3 and 4 start no activity; they only toast why: one has not begun and the other has
        // closed enrolment.
        waitForToast("培训还未开始 !");
        pause();
        list.performItemClick(null, 4, 4);
        waitForToast("报名已结束");
        pause();
        click(centre, R.id.tv_layout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pause();
        list(centre, R.id.my_listview, 1).performItemClick(null, 0, 0);
        waitForToast("培训已结束！");
    }

    @Test
    public void freeClassSelectionEnrolsTheChosenCourses() {
        Activity selection = openClass(1);
        list(selection, R.id.select_professionalstudy_list, 3);
        tick(selection, 0);
        submit(selection);
        // Three courses are listed, and one tick alone is below the hour rule, so submitting
        // toasts instead of enrolling.
        waitForToast("您的公需课需选够4课时!");
        tick(selection, 1);
        // Two ticks meet the rule and the total stays 0.00, so submit enrols directly and finishes
        // the activity without any payment screen.
        assertEquals("合计：0.00元", text(selection, R.id.tv_count_price));
        submit(selection);
        waitForToast("选课成功！");
        assertTrue(selection.isFinishing());
        // The enrolment is read back from Training: user 1, class 2 now holds courses 4 and 5.
        assertEquals(Arrays.asList(4, 5), Training.enrolledCourseIds(1, 2));
    }

    @Test
    public void paidClassSelectionKeepsTheHourRulesAndGoesToPayment() {
        Activity selection = openClass(2);
        list(selection, R.id.select_professionalstudy_list, 4);
        submit(selection);
        // No ticks fails the lower bound of 3 professional hours. After ticking positions 0, 1 and
        // 2 the hours exceed 6, and unticking 2 brings them back inside 3 to 6.
        waitForToast("您的专业课至少要选择3课时!");
        tick(selection, 0);
        tick(selection, 1);
        tick(selection, 2);
        submit(selection);
        waitForToast("您的专业课最多只能选择6课时!");
        tick(selection, 2);
        submit(selection);
        waitForToast("您的公需课需选够2课时!");
        pause();
        // Switching to the public tab shows its two courses while keeping the professional ticks,
        // so the next submit passes the professional check.
        click(selection, R.id.select_publicClass_tv);
        list(selection, R.id.select_professionalstudy_list, 2);
        tick(selection, 0);
        assertEquals("合计：80.00元", text(selection, R.id.tv_count_price));
        submit(selection);
        Intent pay = nextStarted();
        assertEquals(SelectPayActivity.class.getName(), pay.getComponent().getClassName());
        // A priced selection goes to SelectPayActivity instead of enrolling, with type "2", the
        // total as text and an order number starting with DD.
        assertEquals("2", pay.getStringExtra("type"));
        assertEquals("80.00", pay.getStringExtra("total"));
        assertTrue(pay.getStringExtra("order").startsWith("DD"));
    }

    @Test
    public void priceByTitleGradeAndElectiveRange() {
        // Row 5's class prices its elective by the user's title grade: one ticked course totals
        // 100.00.
        Activity selection = openClass(5);
        list(selection, R.id.select_professionalstudy_list, 2);
        submit(selection);
        waitForToast("您的选修课至少要选择3课时!");
        tick(selection, 0);
        assertEquals("合计：100.00元", text(selection, R.id.tv_count_price));
        submit(selection);
        assertEquals("100.00", nextStarted().getStringExtra("total"));
    }

    @Test
    public void boughtClassShowsHoursLearnedPerType() throws Exception {
        // The learning record is posted before the class opens, so the screen finds one learned
        // hour for course 13 when it loads.
        post("http://app.learn.study.example/api/ClassesLearningRecord/SaveLearningRecord",
                "{\"uid\":\"1\",\"tid\":\"1\",\"cid\":13,\"classid\":1301,\"lasttime\":1800,\"isFirst\":1}");
        Activity bought = openClass(0);
        ListView professional = list(bought, R.id.class_professionalstudy_list, 2);
        assertEquals("1", text(bought, R.id.tv_selectZ_learnClassNum_tv));
        assertEquals("6", text(bought, R.id.tv_selectZ_totalClassNum_tv));
        assertEquals("4", text(bought, R.id.tv_require_totalClassNum_tv));
        assertEquals("3", text(bought, R.id.tv_selective_totalClassNum_tv));
        // The first professional course shows 1 learned hour of its 3; the counters above read 1
        // learned, 6 selected, 4 required and 3 elective.
        assertEquals("已学1/3学时", rowText(professional, 0, R.id.tv_item_number));
    }

    /** The user's study centre showing 2019: its one class, 8, offers 31 one-hour electives. */
    static ListView classesOf2019(String account) {
        HomeActivity home = start(HomeActivity.class, signIn(account, PASSWORD));
        click(home, R.id.studyCenter_layout);
        StudyCenterActivity centre = start(StudyCenterActivity.class, nextStarted());
        list(centre, R.id.my_listview, 6);
        pause();
        click(centre, R.id.tv_layout);
        // Item 2 of the year dialog is 2019, whose list holds one class.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ListView list = list(centre, R.id.my_listview, 1);
        // The caller clicks the returned list at once, so the guard must have aged out first.
        pause();
        return list;
    }

    static void scrollToBottom(Activity activity) {
        ScrollView scroll = activity.findViewById(R.id.my_scorllView);
        // Scrolling to the height of the scroll view's only child reaches the bottom, which is
        // what loads the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    /** Select-all before the first page arrived; the next page is added to the first. */
    @Test
    public void electiveSelectionPagesOnFromTheFirstPage() {
        classesOf2019(USER_CARD).performItemClick(null, 0, 0);
        Activity selection = start(StudyCenterDetails1Activity.class, nextStarted());
        // Select-all is clicked before the first page arrives. The list then shows 20 rows, and 31
        // after the scroll, the next 11 being added to the first 20.
        click(selection, R.id.studydetails1_allcheck_lin);
        list(selection, R.id.select_professionalstudy_list, 20);
        scrollToBottom(selection);
        ListView courses = list(selection, R.id.select_professionalstudy_list, 31);
        assertEquals("病历书写规范", rowText(courses, 20, R.id.tv_item_title));
    }

    /** 陈刚 of the branch site has bought all 31: no certificate button; pages of 30 add up. */
    @Test
    public void boughtClassPagesAddUpAndReloadFromTheFirstPage() {
        ListView classes = classesOf2019("13903710588");
        assertEquals(View.GONE, classes.getAdapter().getView(0, null, classes).findViewById(R.id.btn_watchCertificate).getVisibility());
        classes.performItemClick(null, 0, 0);
        StudyCenterDetails2Activity bought = start(StudyCenterDetails2Activity.class, nextStarted());
        // The bought electives come in pages of 30: 30 rows, and 31 after scrolling to the bottom.
        ListView electives = list(bought, R.id.class_couldstudy_list, 30);
        scrollToBottom(bought);
        list(bought, R.id.class_couldstudy_list, 31);
        assertEquals("31", text(bought, R.id.tv_selective_totalClassNum_tv));
        pause();
        electives.performItemClick(null, 30, 30);
        Intent open = shadowOf(bought).getNextStartedActivityForResult().intent;
        assertEquals("31", open.getStringExtra("id"));
        // Result code 8 for the course opened at row 30 makes the screen reload from the first
        // page, so the list and its elective total both fall back to 30.
        shadowOf(bought).receiveResult(open, 8, null);
        list(bought, R.id.class_couldstudy_list, 30);
        assertEquals("30", text(bought, R.id.tv_selective_totalClassNum_tv));
    }

    @Test
    public void hourRulesAndDaysLeft() {
        // Each string is the toast the rule gives and null means the hours pass. 3 of 6
        // professional hours is too few and 9 too many; for electives 0 is below the minimum of 3
        // and 4 passes; public hours with all zeros pass.
        assertEquals("您的专业课需选够6课时!", Training.checkHours("专业课", 3, 6, 0, 0, 0));
        assertEquals("您的专业课最多只能选择6课时!", Training.checkHours("专业课", 9, 6, 0, 0, 0));
        assertEquals("您的选修课至少要选择3课时!", Training.checkHours("选修课", 0, 6, 1, 3, 6));
        assertNull(Training.checkHours("选修课", 4, 6, 1, 3, 6));
        assertNull(Training.checkHours("公需课", 0, 0, 0, 0, 0));
        Date today = new Date();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // The end day itself counts: a class ending today has 1 day left, one that ended yesterday
        // 0, and one ending in 10 days 11.
        assertEquals(1, Training.daysLeft(day.format(today), today));
        assertEquals(0, Training.daysLeft(day.format(new Date(today.getTime() - 86400000L)), today));
        assertEquals(11, Training.daysLeft(day.format(new Date(today.getTime() + 10 * 86400000L)), today));
    }

    /** Posts JSON to the stand-in server (through the proxy) and returns its answer. */
    static String post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        // The body is written and its stream closed before any reading, and the response is read
        // only after that.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a rejected post fails the test.
        try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
            // "\\A" matches only at the start of the input, so next() returns the whole body as
            // one token. An empty body throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
