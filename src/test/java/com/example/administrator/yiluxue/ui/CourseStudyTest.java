/*
 * Tests the course screen, ClassResourceActivity, together with its player, the database and the
 * server. The @Before method registers every lesson video with Robolectric's MediaPlayer shadow.
 * openCourse builds the screen and waits for its course to load, and the lesson helpers switch to
 * the lessons tab and tap a row. Playback time is simulated by advancing the main looper's clock.
 * Assertions read four things: the player held in MyApplication's holder, each row's state text,
 * the MediarList and TaskList rows in the xUtils database, and the hours the server credits. Each
 * controller from openCourse is kept in opened and destroyed after the test, so no screen outlives
 * it.
 */
package com.example.administrator.yiluxue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.server.Courses;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.entity.StudyCenterDetailInfo;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.util.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The course screen and player, a bought course from the study centre, progress upload, downloads. */
public class CourseStudyTest extends AppTestBase {

    /** Robolectric's MediaPlayer plays only known sources: each lesson lasts 30 minutes. */
    @Before
    public void describeTheLessonVideos() {
        // The URL's file name is course * 100 + lesson: course 13, lesson 2 gives
        // .../course/13/1302.mp4, the same number later used as the lesson id. Course 4 is left
        // out, so a paid course has no playable source.
        for (int course : new int[]{1, 3, 13}) {
            for (int lesson = 1; lesson <= 3; lesson++) {
                String url = "http://video.learning.example/course/" + course + "/" + (course * 100 + lesson) + ".mp4";
                // MediaInfo(1800000, 0) gives a 30-minute duration and a zero preparation delay,
                // so prepare completes without advancing the clock.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1800000, 0));
            }
        }
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due in that span.
     * With idle(0), only tasks already due are run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads through the app's own DbConfig, so the tests see the same tables the screens write.
     */
    private static DbManager db() throws Exception {
        return x.getDb(MyApplication.getInstance().getDbConfig());
    }

    /** Course screens opened, destroyed after the test: they listen to app-wide events. */
    private final List<ActivityController<ClassResourceActivity>> opened = new ArrayList<>();

    @After
    public void closeCourseScreens() {
        // Some tests destroy their controller themselves before checking what was saved, and the
        // isDestroyed check skips those.
        for (ActivityController<ClassResourceActivity> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Opens the course screen for the intent, once its course has loaded. */
    private ActivityController<ClassResourceActivity> openCourse(Intent intent) {
        // setup() takes the activity through create, start and resume.
        ActivityController<ClassResourceActivity> controller = Robolectric.buildActivity(ClassResourceActivity.class, intent).setup();
        // The controller is registered before the wait below, so @After still destroys the screen
        // if loading times out.
        opened.add(controller);
        ViewPager pager = controller.get().findViewById(R.id.vp_class_resource);
        // The pager's adapter is only set once the course has loaded. idle(0) then runs whatever
        // that load posted.
        waitFor(() -> pager.getAdapter() != null);
        idle(0);
        return controller;
    }

    /** Shows the lessons tab; returns the lesson list. */
    private static ListView lessons(ClassResourceActivity course) {
        HomeTest.clickLater(course, R.id.tv_tab_period);
        ListView lessons = course.findViewById(R.id.listview_classperiod);
        // The lesson list gets its adapter only after the tab is shown, so callers always receive
        // a populated list.
        waitFor(() -> lessons.getAdapter() != null);
        return lessons;
    }

    /** Shows the lessons tab and taps the lesson; returns the lesson list. */
    private static ListView playLesson(ClassResourceActivity course, int position) {
        ListView lessons = lessons(course);
        // A null view is passed, and the position doubles as the row id.
        lessons.performItemClick(null, position, position);
        idle(0);
        return lessons;
    }

    /**
     * Inflates a fresh row from the adapter each time, so the text reflects the adapter's current
     * data rather than a row view drawn earlier.
     */
    private static String state(ListView lessons, int position) {
        return ((TextView) lessons.getAdapter().getView(position, null, lessons).findViewById(R.id.tv_item_state)).getText().toString();
    }

    /**
     * The screen reads the course id from the string extra "id"; the tests use "3", "4" and "13".
     */
    private static Intent course(String id) {
        return new Intent(MyApplication.getInstance(), ClassResourceActivity.class).putExtra("id", id);
    }

    @Test
    public void recommendedCourseShowsItsIntroAndLessonsAndPlaysTheTappedLesson() {
        HomeActivity home = start(HomeActivity.class, signIn());
        ListView recommended = home.findViewById(R.id.listview);
        waitFor(() -> recommended.getAdapter() != null);
        // Tapping the first recommended course is expected to start the course screen, and
        // nextStarted returns that intent.
        recommended.performItemClick(null, 0, 0);
        ClassResourceActivity course = openCourse(nextStarted()).get();
        WebView intro = course.findViewById(R.id.web_professional);
        assertEquals("公文写作与处理的课程简介。", shadowOf(intro).getLastLoadDataWithBaseURL().data);

        // Position 1 is the second lesson, so the source is lesson 102 of course 1.
        ListView lessons = playLesson(course, 1);
        assertEquals(2, lessons.getCount());
        MediaPlayer player = MyApplication.getInstance().holder.current;
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource("http://video.learning.example/course/1/102.mp4"), shadowOf(player).getDataSource());
        // a lesson counts as learned only once played to its end, however often it is tapped
        idle(480000);
        // Eight minutes in, the lesson is tapped again and remains 未学习. The following 1800000 ms
        // covers a full 30-minute run even if the re-tap started playback over.
        playLesson(course, 1);
        assertEquals("未学习", state(lessons, 1));
        idle(1800000);
        assertEquals("已学习", state(lessons, 1));
    }

    /** A paid course not bought neither plays nor records progress; a free one plays. */
    @Test
    public void paidCourseNotBoughtDoesNotPlayWhileAFreeOnePlays() throws Exception {
        signIn();
        // Course 4 is paid and not bought by the signed-in user.
        ActivityController<ClassResourceActivity> paid = openCourse(course("4"));
        playLesson(paid.get(), 0);
        waitForToast("请先购买该课程");
        // The screen is destroyed before the checks, so any player it would have released is
        // already gone and nothing is left pending.
        paid.pause().stop().destroy();
        assertNull(MyApplication.getInstance().holder.current);
        // findFirst returns null when no progress row was written.
        assertNull(db().findFirst(MediarList.class));
        // The server rejects the record on its own side as well, for lesson 401 (4 * 100 + 1). A
        // client that skips the screen's check therefore still earns no progress.
        assertTrue(StudyCenterTest.post("http://app.learn.study.example/api/ClassesLearningRecord/SaveLearningRecord",
                "{\"uid\":\"1\",\"tid\":0,\"cid\":4,\"classid\":401,\"lasttime\":60,\"isFirst\":1}").contains("请先购买该课程"));
        // Course 3 is free, so the same tap starts playback.
        playLesson(openCourse(course("3")).get(), 0);
        assertTrue(MyApplication.getInstance().holder.current.isPlaying());
    }

    @Test
    public void boughtCourseOfTheStudyCentreOpensForResultAndTheClassReloadsItsHours() throws Exception {
        signIn();
        // The extras give class 1 an idle limit of 20 minutes, which matches the touch timing
        // below.
        Intent intent = new Intent().putExtra("tid", "1").putExtra("selIsHanging", "1")
                .putExtra("setHangningTime", "20").putExtra("selIsCheat", "1");
        StudyCenterDetails2Activity classScreen = start(StudyCenterDetails2Activity.class,
                intent.setClass(MyApplication.getInstance(), StudyCenterDetails2Activity.class));
        ListView professional = classScreen.findViewById(R.id.class_professionalstudy_list);
        waitFor(() -> professional.getAdapter() != null && professional.getCount() > 0);
        StudyCenterDetailInfo.DataBean first = (StudyCenterDetailInfo.DataBean) professional.getItemAtPosition(0);
        // Before the course is played, no lesson of the first course counts as learned.
        assertEquals(0, first.getI_learningClassCount());
        HomeTest.pause();
        professional.performItemClick(null, 0, 0);
        // The class screen opens the course for a result and passes its tid along, so progress is
        // saved against class 1.
        Intent open = shadowOf(classScreen).getNextStartedActivityForResult().intent;
        assertEquals("1", open.getStringExtra("tid"));

        ActivityController<ClassResourceActivity> controller = openCourse(open);
        ClassResourceActivity course = controller.get();
        for (int lesson = 0; lesson < 2; lesson++) {
            // played to the end, with a touch within the class's 20 idle minutes
            playLesson(course, lesson);
            idle(900000);
            course.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            idle(900000);
        }
        // Lesson 2 runs for 1200000 ms, which is exactly 20 minutes, with no touch. The player is
        // expected to pause and show a dialog, and 确定 resumes it.
        playLesson(course, 2);
        idle(1200000);
        MediaPlayer player = MyApplication.getInstance().holder.current;
        assertFalse(player.isPlaying());
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        assertTrue(player.isPlaying());
        // btn_left leaves the screen. The course screen returns result code 8, and the same code
        // is fed back to the class screen further down.
        HomeTest.clickLater(course, R.id.btn_left);
        waitFor(course::isFinishing);
        controller.pause().stop().destroy();
        assertEquals(8, shadowOf(course).getResultCode());
        // There is one row per lesson played, and isUpdate 1 on each shows the server accepted
        // every upload.
        List<MediarList> rows = db().findAll(MediarList.class);
        assertEquals(3, rows.size());
        for (MediarList row : rows) {
            assertEquals(1, row.isUpdate);
        }
        // Receiving result 8 makes the class screen reload. The count reaches 2, matching the two
        // lessons played to their end; the third ran only 20 of its 30 minutes.
        shadowOf(classScreen).receiveResult(open, 8, null);
        waitFor(() -> professional.getAdapter().getCount() > 0
                && ((StudyCenterDetailInfo.DataBean) professional.getAdapter().getItem(0)).getI_learningClassCount() == 2);
    }

    @Test
    public void progressSavedOfflineIsSentWhenHomeResumes() throws Exception {
        // HomeActivity is built through a controller so that it can later be paused and resumed.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, signIn()).setup();
        ActivityController<ClassResourceActivity> course = openCourse(course("13"));
        // Lesson 1301 plays for 300000 ms (5 minutes), then lesson 1302 plays for 600000 ms (10
        // minutes).
        playLesson(course.get(), 0);
        idle(300000);
        playLesson(course.get(), 1);
        idle(600000);
        // The screen is left while the network is down, so both uploads fail and the rows are kept
        // locally.
        HomeTest.offline(() -> {
            HomeTest.clickLater(course.get(), R.id.btn_left);
            waitFor(course.get()::isFinishing);
        });
        course.pause().stop().destroy();
        List<MediarList> rows = db().findAll(MediarList.class);
        assertEquals(2, rows.size());
        assertEquals("1302", rows.get(1).classesid);
        // lasttime is stored in seconds: 600000 ms of play gives 600.
        assertEquals(600, rows.get(1).lasttime);
        // isUpdate 2 marks a row whose upload failed, as opposed to 1 for a sent row.
        assertEquals(2, rows.get(0).isUpdate);
        assertEquals(2, rows.get(1).isUpdate);
        assertEquals(0, Courses.learnedHours(1, 13), 0);
        // Pausing and resuming the home screen is what sends the saved rows.
        home.pause().resume();
        // every row is marked sent by its own answer
        waitFor(() -> db().selector(MediarList.class).where("isupdate", "=", 1).count() == 2);
        // 300 + 600 seconds is 900, which is 0.25 hours.
        assertEquals(900 / 3600.0, Courses.learnedHours(1, 13), 0.001);
    }

    /** Lessons download into the download folder, 下载管理 lists them, plays one from its file and deletes one. */
    @Test
    public void downloadedLessonsAreListedPlayedFromTheFileAndDeleted() throws Exception {
        signIn();
        ListView lessons = lessons(openCourse(course("13")).get());
        for (int lesson = 0; lesson < 2; lesson++) {
            // The loop variable is copied into a final local so the lambda can use it. Each
            // download must add exactly one TaskList row before the next one starts.
            final int count = lesson + 1;
            lessons.getAdapter().getView(lesson, null, lessons).findViewById(R.id.tv_item_download).performClick();
            waitFor(() -> db().findAll(TaskList.class) != null && db().findAll(TaskList.class).size() == count);
        }
        // The file is named by lesson id, 13 * 100 + 1.
        File first = StorageUtil.videoFile("1301");
        assertTrue(first.exists());
        DownloadManagerActivity1 screen = start(DownloadManagerActivity1.class);
        ListView list = screen.findViewById(R.id.lv_list);
        assertEquals(2, list.getCount());
        // The first entry is the course title followed by the lesson's title.
        assertEquals("高血压的诊断与治疗 第1讲（高血压的诊断与治疗）", list.getItemAtPosition(0));

        HomeTest.pause();
        list.performItemClick(null, 0, 0);
        // The shadow player plays only registered sources, so the downloaded file's path is
        // registered before the course screen opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getPath()), new ShadowMediaPlayer.MediaInfo(1800000, 0));
        ListView saved = playLesson(openCourse(nextStarted()).get(), 0);
        assertEquals(2, saved.getCount());
        // The lesson's state reads 已缓存 (cached), and the player takes its source from the local
        // file instead of the URL.
        assertEquals("已缓存", state(saved, 0));
        assertEquals(DataSource.toDataSource(first.getPath()), shadowOf(MyApplication.getInstance().holder.current).getDataSource());

        // A long press asks for confirmation. Confirming removes that one entry, its file and its
        // TaskList row, and leaves the other download untouched.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        assertEquals(1, list.getCount());
        assertFalse(first.exists());
        assertTrue(StorageUtil.videoFile("1302").exists());
        assertEquals(1, db().findAll(TaskList.class).size());
    }
}
