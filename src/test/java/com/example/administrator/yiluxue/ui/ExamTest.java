/*
 * Covers exams, exam records, certificates, learning records and past trainings, checked on both
 * the app screens and the server. post sends JSON straight to the server API; finishLessons and
 * hand build on it to set server state without the UI, recording every lesson as watched and
 * handing in an answer sheet. The UI tests drive screens through helpers that wait for loads and
 * for xUtils' click debounce. Exams and Training read the server's stored results. Most exam tests
 * must call finishLessons first, because the server refuses an exam while lessons are unfinished.
 */
package com.example.administrator.yiluxue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.server.Exams;
import com.example.administrator.yiluxue.server.Training;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/** Exams, exam records, certificates, learning records, past trainings. */
public class ExamTest extends AppTestBase {

    /**
     * Holds the correct answer to each of the five questions, 101 to 105, for a score of 100. The
     * tests show each question is worth 20 points: one right answer scores 20 and three score 60.
     */
    private static final String RIGHT_ANSWERS = "[{\"i_qid\":101,\"s_answers\":\"60-100次/分\"},{\"i_qid\":102,\"s_answers\":\"100-120次/分\"},"
            + "{\"i_qid\":103,\"s_answers\":\"体温,脉搏,呼吸\"},{\"i_qid\":104,\"s_answers\":\"正确\"},{\"i_qid\":105,\"s_answers\":\"错误\"}]";

    /** Posts a JSON body to the stand-in server (through the test's proxy), returns the answer. */
    private static String post(String path, String json) {
        try {
            // Every path is resolved under the same API root.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://api.study.example/api/" + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // With the \A delimiter, next() returns the whole body as one token. An empty body
            // would throw, and the catch below turns that into a failure.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            // Every I/O or HTTP failure becomes an AssertionError, so the test fails with the
            // cause attached.
            throw new AssertionError(e);
        }
    }

    /** The seeded user finishes every lesson of the courses bought in the class, as the app's upload does. */
    private static void finishLessons(int tid) {
        // Lessons 1 to 9 of each course the user bought in class tid are saved with classid cid *
        // 100 + lesson. For course 1, that is 101 to 109.
        for (int cid : Training.enrolledCourseIds(1, tid)) {
            for (int lesson = 1; lesson < 10; lesson++) {
                post("ClassesLearningRecord/SaveLearningRecord", "{\"uid\":\"1\",\"tid\":" + tid + ",\"cid\":" + cid
                        + ",\"classid\":" + (cid * 100 + lesson) + ",\"lasttime\":0,\"isFirst\":1}");
            }
        }
    }

    private static String hand(String examJson) {
        // Gson turns examJson into a quoted, escaped JSON string, so the answer array travels as a
        // string value, not as nested JSON. The score of 100 sent here is ignored by the server.
        return post("ExamSetting/ExamCourseSave_APP", "{\"uid\":\"1\",\"tid\":\"1\",\"score\":100,\"examJson\":" + new com.google.gson.Gson().toJson(examJson) + "}");
    }

    /** xUtils' click handlers drop a click within 300 ms of the last one: wait that out first. */
    private static View pause(View view) {
        try {
            // Sleeps in real time rather than on the looper clock. 350 ms clears the 300 ms window
            // with some margin.
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return view;
    }

    private static void tap(android.app.Activity activity, int id) {
        // A null view is passed only to get the wait.
        pause(null);
        click(activity, id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView rows(View root, int id, int count) {
        ListView list = root.findViewById(id);
        // Waits for exactly count rows, so a list still holding an earlier load does not pass.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) {
        try {
            // SwipeRefreshLayout offers no getter for its listener, so reflection reads the
            // private mListener. Calling it acts like a pull-to-refresh without a gesture, and a
            // renamed field fails the test.
            java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static StudyCenterActivity studyCenter() {
        HomeActivity home = start(HomeActivity.class, signIn());
        click(home, R.id.studyCenter_layout);
        // Tapping the study-centre entry starts StudyCenterActivity, which is then started from
        // that intent.
        return start(StudyCenterActivity.class, nextStarted());
    }

    /** The study centre's list once loaded; its first row is class 1, which the user has bought. */
    private static ListView classes(StudyCenterActivity centre) {
        ListView list = centre.findViewById(R.id.my_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static View recordRow(RecyclerView list, int position) {
        // Builds and binds a fresh holder instead of reading laid-out children, so a row can be
        // read even when the RecyclerView has not been laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static ClassofExamActivity examEntry(String tid) {
        // The string extra "id" carries the class's tid.
        signIn();
        ClassofExamActivity entry = start(ClassofExamActivity.class, new Intent().putExtra("id", tid));
        // The info text is filled once the server's exam settings arrive.
        waitFor(() -> text(entry.getWindow().getDecorView(), R.id.tv_exam_info).length() > 0);
        return entry;
    }

    /** Starts the exam from the entry screen and waits for its questions. */
    private static ExamingActivity startExam(ClassofExamActivity entry) {
        tap(entry, R.id.btn_start_exam);
        ExamingActivity exam = start(ExamingActivity.class, nextStarted());
        ViewPager pager = exam.findViewById(R.id.viewPager);
        // Every exam in these tests has five questions.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        return exam;
    }

    private static void choose(ExamingActivity exam, int question, String... options) {
        ViewPager pager = exam.findViewById(R.id.viewPager);
        pager.setCurrentItem(question);
        // Running the looper lets the pager create the page's fragment view. getItem must then
        // return that attached fragment, since a fresh one would have no view.
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(question).getView();
        for (String option : options) {
            // Each option is chosen by tapping its text, and a multiple-choice question gets one
            // tap per option.
            clickText(page, option);
        }
    }

    @Test
    public void examFromTheStudyCentreShowsTheScoreTheServerRecorded() {
        // The server allows the exam only after every lesson is finished.
        finishLessons(1);
        StudyCenterActivity centre = studyCenter();
        ListView list = classes(centre);
        pause(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_testCenter)).performClick();
        ClassofExamActivity entry = start(ClassofExamActivity.class, nextStarted());
        waitFor(() -> text(entry.getWindow().getDecorView(), R.id.tv_exam_info).length() > 0);
        // A fresh class shows 30 minutes, full marks 100, a pass mark of 60 and 3 attempts left.
        assertEquals("考试时长：30分钟\n试卷满分：100分\n及格分数：60分\n剩余考试次数：3次", text(entry.getWindow().getDecorView(), R.id.tv_exam_info));
        ExamingActivity exam = startExam(entry);
        // Questions 0, 2 and 3 are answered correctly, question 1 is wrong and question 4 is left
        // blank, which gives 3 × 20 = 60, exactly the pass mark.
        choose(exam, 0, "60-100次/分");
        choose(exam, 1, "60-80次/分");
        choose(exam, 2, "体温", "脉搏", "呼吸");
        choose(exam, 3, "正确");
        // The first tap moves from question 3 to question 4. The second, on the last question,
        // only shows the toast.
        tap(exam, R.id.btn_next);
        tap(exam, R.id.btn_next);
        waitForToast("已经是最后一题！请确认后提交！");
        tap(exam, R.id.btn_commit);
        TestResultActivity result = start(TestResultActivity.class, nextStarted());
        // Handing in uses one attempt, so 3 attempts become 2.
        waitForToast("交卷成功，得分60分，考试通过，剩余考试次数2次");
        assertEquals("60", text(result.getWindow().getDecorView(), R.id.tv_score));
        assertEquals(result.getString(R.string.tongguo), text(result.getWindow().getDecorView(), R.id.tv_result));
        assertEquals(60, Exams.bestScore(1, 1));

        // neither the handed-in exam's timer nor that of an exam left with back hands in again
        tap(entry, R.id.btn_start_exam);
        // A second attempt is opened, backed out of and destroyed without handing in.
        ActivityController<ExamingActivity> left = Robolectric.buildActivity(ExamingActivity.class, nextStarted()).setup();
        ViewPager pager = left.get().findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Thirty-one minutes goes past the 30-minute limit, so both exams' timers would have fired
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // Two real-time pauses give any late submission time to reach the server before it is
        // queried.
        pause(null);
        pause(null);
        // Two attempts remain, so neither timer handed in and opening the second exam used no
        // attempt.
        assertTrue(post("ExamSetting/GetClassExamInfo_APP", "{\"uid\":\"1\",\"tid\":\"1\"}").contains("\"i_surpluscount\":2"));
    }

    @Test
    public void timeUpHandsTheExamIn() {
        finishLessons(1);
        ExamingActivity exam = startExam(examEntry("1"));
        // Only question 3 is answered. When time runs out after 31 minutes, the exam is handed in
        // with 20 points, below the pass mark.
        choose(exam, 3, "正确");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        TestResultActivity result = start(TestResultActivity.class, nextStarted());
        assertEquals("20", text(result.getWindow().getDecorView(), R.id.tv_score));
        assertEquals(result.getString(R.string.weitongguo), text(result.getWindow().getDecorView(), R.id.tv_result));
        // qualified stays 0 after a failed hand-in.
        assertEquals(0, Exams.qualified(1, 1));
    }

    @Test
    public void examEntryListsTheAttempts() {
        // Class 4's exam has already ended, but its entry screen still lists past attempts.
        ClassofExamActivity entry = examEntry("4");
        tap(entry, R.id.btn_exam_record);
        ExaminationRecordActivity records = start(ExaminationRecordActivity.class, nextStarted());
        ListView list = rows(records.getWindow().getDecorView(), R.id.my_listview, 2);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // The first row, 50 points, is marked failed; the second, 100 points, is marked passed.
        assertEquals("成绩：50分 不合格", text(first, R.id.tv_item_score) + " " + text(first, R.id.tv_item_state));
        assertEquals("成绩：100分 合格", text(second, R.id.tv_item_score) + " " + text(second, R.id.tv_item_state));
    }

    @Test
    public void certificateOnlyForAPassedClass() {
        finishLessons(1);
        StudyCenterActivity centre = studyCenter();
        ListView list = classes(centre);
        pause(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_watchCertificate)).performClick();
        waitForToast("请先通过考试");
        // Before any exam, tapping the certificate only shows the toast and starts no activity.
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // An empty answer sheet scores 0, so the class is still not passed.
        hand("[]");
        // A new study-centre screen is started each time, so the list reloads the class's latest
        // exam state.
        ListView failed = classes(start(StudyCenterActivity.class));
        pause(failed.getAdapter().getView(0, null, failed).findViewById(R.id.btn_watchCertificate)).performClick();
        waitForToast("请先通过考试");
        // Full marks pass the class, and the certificate then opens with score 100.
        hand(RIGHT_ANSWERS);
        ListView passed = classes(start(StudyCenterActivity.class));
        pause(passed.getAdapter().getView(0, null, passed).findViewById(R.id.btn_watchCertificate)).performClick();
        CertificateActivity certificate = start(CertificateActivity.class, nextStarted());
        waitFor(() -> text(certificate.getWindow().getDecorView(), R.id.tv_certificate).contains("考试成绩100分，成绩合格"));
    }

    @Test
    public void serverGradesByItsKeyAgainstThePassMarkAndCountsAttempts() {
        finishLessons(1);
        // the client's own flags and score are ignored: only the chosen text counts
        assertTrue(hand("[{\"i_qid\":101,\"s_answers\":\"40-60次/分\",\"i_iscorrect\":\"1\"},{\"i_qid\":103,\"s_answers\":\"体温,脉搏\",\"i_iscorrect\":\"1\"}]")
                .contains("得分0分，考试未通过，剩余考试次数2次"));
        // exactly the pass mark passes; the order of a multiple choice does not matter
        assertTrue(hand("[{\"i_qid\":101,\"s_answers\":\"60-100次/分\"},{\"i_qid\":103,\"s_answers\":\"呼吸,体温,脉搏\"},{\"i_qid\":104,\"s_answers\":\"正确\"}]")
                .contains("得分60分，考试通过，剩余考试次数1次"));
        // The third attempt scores 0 and leaves 0 attempts. Attempts count down 3, 2, 1, 0.
        assertTrue(hand("[]").contains("得分0分，考试未通过，剩余考试次数0次"));
        // A later failed attempt does not undo the pass: qualified stays 1 and the best score
        // stays 60.
        assertEquals(1, Exams.qualified(1, 1));
        assertEquals(60, Exams.bestScore(1, 1));
        // Once attempts run out, the server refuses even a perfect sheet.
        assertTrue(hand(RIGHT_ANSWERS).contains("您的考试次数已用完"));
        ClassofExamActivity entry = examEntry("1");
        assertTrue(text(entry.getWindow().getDecorView(), R.id.tv_exam_info).endsWith("剩余考试次数：0次"));
        tap(entry, R.id.btn_start_exam);
        // The entry screen also shows 0 attempts and refuses to start.
        waitForToast("您的考试次数已用完");
    }

    @Test
    public void examNeedsTheLessonsFinishedBeforeTheEnd() {
        // finishLessons is not called here, so the server refuses the sheet.
        assertTrue(hand(RIGHT_ANSWERS).contains("未学完课程不允许考试哦"));
        // Class 4's exam has ended, and that check applies even though the sheet is empty.
        assertTrue(post("ExamSetting/ExamCourseSave_APP", "{\"uid\":\"1\",\"tid\":\"4\",\"examJson\":\"[]\"}").contains("考试已结束!"));
        // Class 3 is refused because the user has not bought it.
        assertTrue(post("ExamSetting/GetTrainExamQuestion_APP", "{\"uid\":\"1\",\"tid\":\"3\"}").contains("你未购买此课程"));
    }

    @Test
    public void drawerLearningRecordsListRefreshAndPage() {
        HomeActivity home = start(HomeActivity.class, signIn());
        click(home, R.id.ll_learn_record);
        LearningRecordActivity records = start(LearningRecordActivity.class, nextStarted());
        RecyclerView list = records.findViewById(R.id.rv_learn_record);
        // Row 1 is a past class with a pass at 100. Row 0 is the current class, not yet examined.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View past = recordRow(list, 1);
        assertEquals("2020年度医学继续教育", text(past, R.id.tv_item_learn_record_class_name));
        assertEquals("100 合格", text(past, R.id.tv_item_learn_record_exam_score) + " " + text(past, R.id.tv_item_learn_record_exam_result));
        assertEquals("未考试", text(recordRow(list, 0), R.id.tv_item_learn_record_exam));
        finishLessons(1);
        hand(RIGHT_ANSWERS);
        // After finishing the lessons and passing the exam, a refresh is expected to show row 0 as
        // passed and completed.
        records.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "合格".equals(text(recordRow(list, 0), R.id.tv_item_learn_record_exam_result)));
        assertEquals("已完成", text(recordRow(list, 0), R.id.tv_item_learn_record_learn_status));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_item_learn_record_cert).performClick();
        // The certificate link passes the class's tid as the string extra "id".
        assertEquals("1", nextStarted().getStringExtra("id"));
        // a refresh that fails leaves no row of the old list on screen
        HomeTest.offline(() -> {
            // The refresh fails offline, which shows the empty-list message.
            records.onRefresh();
            waitFor(() -> records.findViewById(R.id.tv_learn_record_not_msg).getVisibility() == View.VISIBLE);
        });
        shadowOf(Looper.getMainLooper()).idle();
        // With the looper idle, no row view from the earlier list is left in the RecyclerView.
        assertEquals(0, list.getChildCount());
        // With pageSize 1, page 2 holds the record with i_id 4, and there are 2 pages in all.
        assertTrue(post("Trainclass/GetUserLearningPage", "{\"pageIndex\":2,\"uid\":\"1\",\"pageSize\":1}")
                .matches(".*\"Data\":\\[\\{\"i_id\":4,.*\"pagecount\":2,.*"));
    }

    @Test
    public void pastTrainingsOpenFromTheStudyCentreAndStopRefreshing() {
        StudyCenterActivity centre = studyCenter();
        // The title bar's right text opens past trainings.
        tap(centre, R.id.txt_right);
        HistoryClassActivity history = start(HistoryClassActivity.class, nextStarted());
        ListView list = rows(history.getWindow().getDecorView(), R.id.my_listview, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2020年度医学继续教育 已通过", text(row, R.id.tv_item_title) + " " + text(row, R.id.tv_item_state));
        SwipeRefreshLayout swipe = history.findViewById(R.id.swipe_Layout);
        // The spinner is set on by hand because the listener is called directly, without a
        // gesture. It must stay on until the reload arrives.
        swipe.setRefreshing(true);
        refreshListener(swipe).onRefresh();
        assertTrue(swipe.isRefreshing());
        rows(history.getWindow().getDecorView(), R.id.my_listview, 1);
        // Once the single row has loaded again, the spinner is off.
        assertFalse(swipe.isRefreshing());
        // a refresh that fails leaves no row of the old list on screen
        HomeTest.offline(() -> {
            swipe.setRefreshing(true);
            refreshListener(swipe).onRefresh();
            waitFor(() -> !swipe.isRefreshing());
        });
        // After a failed refresh, the tsMsg view is shown, and once the looper is idle the list
        // has no children.
        assertEquals(View.VISIBLE, history.findViewById(R.id.tsMsg).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }
}
