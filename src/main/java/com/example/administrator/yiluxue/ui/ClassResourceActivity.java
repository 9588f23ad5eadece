/*
 * Shows a course's description and lesson list in two pager tabs and plays a chosen lesson on a
 * SurfaceView. It also records learning progress. initData reads the intent extras and posts the
 * course-detail request; the response fills the public fields the fragments read and then builds
 * the pager. Lesson taps arrive as "videostate" events. Each switch saves the previous lesson's
 * position into a MediarList database row and into visit. Leaving saves once more, then uploads
 * the pending visit entries one at a time. It finishes when none remain, or at the first upload
 * failure.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.fragment.ClassPeriodFragment;
import com.example.administrator.yiluxue.ui.fragment.ProfessionalIntroduceFragment;
import com.example.administrator.yiluxue.util.AlertDialogBuilder;
import com.example.administrator.yiluxue.util.EventDispatcher;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.StorageUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 课程资源页：课程简介 + 课程目录（课时列表），点击课时播放
 */
public class ClassResourceActivity extends BaseActivity implements EventDispatcher.EventListener {

    @ViewInject(R.id.include_class_resource_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_lesson_name)
    private TextView tv_lesson_name;
    @ViewInject(R.id.tv_tab_intro)
    private TextView tv_tab_intro;
    @ViewInject(R.id.tv_tab_period)
    private TextView tv_tab_period;
    @ViewInject(R.id.vp_class_resource)
    private ViewPager viewPager;
    @ViewInject(R.id.sv_video)
    private SurfaceView surfaceView;

    // 课程简介（html）、课程图片，由 ProfessionalIntroduceFragment 读取
    public String courseIntro = "";
    public String courseImage = "";
    // 课时列表，由 ClassPeriodFragment 读取
    public ArrayList<ClassResourceInfo.ListBean> classPeriodList = new ArrayList<>();

    /**
     * Course id from the "id" extra. saveProgress uses it with the lesson id to find the lesson's
     * MediarList row.
     */
    private String courseId;
    private String clickSoure;
    /**
     * Null when the screen is not opened from a training class. It then becomes "0" in the
     * fragment arguments and in new MediarList rows.
     */
    private String tid;
    private String selIsHanging;
    private String setHangningTime;
    private String selIsCheat;
    /**
     * Set from the course-detail response and passed to ClassPeriodFragment as "isbuy".
     */
    private boolean isBuy;
    /**
     * Cached-course mode: only lessons with a downloaded video file are listed, and playback reads
     * that local file.
     */
    private boolean isDown;
    private String courseName = "";
    private MediaPlayer player;
    /**
     * The lesson whose position saveProgress writes. Null means there is nothing to save, and
     * saveProgress then returns at once.
     */
    private ClassResourceInfo.ListBean playing;
    /**
     * True once the lesson counts as finished. saveProgress then stores i_lasttime 0 and marks the
     * row complete.
     */
    private boolean playingDone;
    /**
     * The row whose upload is in flight. The "learn_record" success handler marks exactly this row
     * as uploaded.
     */
    private MediarList sending;
    // 本次进入后保存过的课时进度 (课时 id → MediarList), 离开时上传其中未上传的
    private final Map<String, MediarList> visit = new LinkedHashMap<>();
    /**
     * Posts hangingCheck after the idle period. watchHanging keeps at most one check pending.
     */
    private final Handler hangingHandler = new Handler();
    /**
     * Runs when the idle time has passed with no touch. If nothing is playing it does nothing.
     * Otherwise it pauses and asks the user; confirming resumes playback and starts a new
     * countdown.
     */
    private final Runnable hangingCheck = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) {
                return;
            }
            player.pause();
            final AlertDialogBuilder dialog = new AlertDialogBuilder(ClassResourceActivity.this);
            dialog.setMessage("您已长时间未操作，是否继续学习？");
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    player.start();
                    watchHanging();
                }
            });
            dialog.create().show();
        }
    };
    /**
     * Held between surfaceCreated and surfaceDestroyed so that a player created before or after
     * the surface is ready can still attach to it.
     */
    private SurfaceHolder surface;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_resource;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("课程资源");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("id");
        clickSoure = intent.getStringExtra("clickSoure");
        tid = intent.getStringExtra("tid");
        selIsHanging = intent.getStringExtra("selIsHanging");
        setHangningTime = intent.getStringExtra("setHangningTime");
        selIsCheat = intent.getStringExtra("selIsCheat");
        isDown = intent.getBooleanExtra("isdown", false);
        // 学习中心（requestCode 110）收到 8 后刷新学习进度
        setResult(8);
        EventDispatcher.getInstance().register("videostate", this);
        // The player may exist before or after the surface does, so both callbacks attach or
        // detach the display only when a player is present.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surface = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        RequestParams params = new RequestParams("http://api.learning.example/api/Course/GetCourseDetail_APP");
        Map<String, Object> map = new HashMap<>();
        map.put("id", courseId);
        map.put("uid", prefs.getString("uid", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(map));
        // The response arrives in onSuccess with the tag "course_detail" and fills the
        // description, the image and the lesson list.
        new HttpRequest(this).getCourseDetail(this, "course_detail", params);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // Only an upload uses the tag "learn_record"; any other success is treated as course
        // detail. The row is marked 1 (uploaded) and only its isupdate column is written. sendNext
        // then picks the next pending row.
        if (tag.equals("learn_record")) {
            sending.isUpdate = 1;
            try {
                x.getDb(((MyApplication) getApplication()).getDbConfig()).update(sending, "isupdate");
            } catch (DbException e) {
                e.printStackTrace();
            }
            sendNext();
            return;
        }
        ClassResourceInfo info = (ClassResourceInfo) result;
        courseIntro = info.getData().getS_description();
        courseImage = info.getData().getS_phoneImg();
        courseName = info.getData().getS_courseName();
        // 免费课程与已购买的课程一样可以播放
        isBuy = info.getData().getI_isBuy() == 1 || info.getData().getD_price() == 0;
        tv_title.setText(courseName);
        for (ClassResourceInfo.ListBean lesson : info.getList()) {
            // 缓存课程只列出已下载的课时
            if (!isDown || StorageUtil.videoFile(lesson.getI_id() + "").exists()) {
                classPeriodList.add(lesson);
            }
        }
        initPager();
    }

    @Override
    public void onFailure(String tag, Object result) {
        // On upload failure the screen closes at once. Rows not yet sent keep isUpdate 2 in the
        // database.
        if (tag.equals("learn_record")) {
            finish();  // 未上传的进度留在 MediarList, 回到首页时上传
            return;
        }
        ToastUtil.showToast(this, String.valueOf(result));
    }

    /**
     * Builds the description tab and the lesson tab. The lesson fragment gets the purchase, cache
     * and anti-idle settings through its arguments.
     */
    private void initPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ProfessionalIntroduceFragment());
        ClassPeriodFragment periodFragment = new ClassPeriodFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isdown", isDown);
        bundle.putBoolean("isbuy", isBuy);
        // A screen opened with a tid counts as opened from a learning center.
        bundle.putBoolean("iscenter", tid != null);
        bundle.putString("className", courseName);
        bundle.putString("classId", courseId);
        bundle.putString("tid", tid != null ? tid : "0");
        bundle.putString("selIsHanging", selIsHanging);
        bundle.putString("setHangningTime", setHangningTime);
        bundle.putString("selIsCheat", selIsCheat);
        periodFragment.setArguments(bundle);
        fragments.add(periodFragment);
        viewPager.setAdapter(new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Links the two tab labels to the pager pages.
        MyFragmentViewPagerAdapter.bindTabs(viewPager, tv_tab_intro, tv_tab_period);
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        leave();
    }

    // 课时被点击（ClassPeriodFragment 发出 "videostate"）: 从上次位置播放该课时, 播放完时通知列表该课时已学完
    @Override
    public void onEvent(Bundle bundle) {
        // The position indexes classPeriodList, the same list the lesson fragment shows.
        final int position = bundle.getInt("position");
        final ClassResourceInfo.ListBean lesson = classPeriodList.get(position);
        // Releasing first saves the previous lesson's position while its player and playing
        // reference are still valid.
        releasePlayer();
        playing = lesson;
        // A lesson the server already marks with i_isfirst 1 starts as done, so saving it records
        // lasttime 0 and keeps isComplete at 1.
        playingDone = lesson.getI_isfirst() == 1;
        tv_lesson_name.setText(lesson.getS_className());
        player = new MediaPlayer();
        ((MyApplication) getApplication()).holder.current = player;
        try {
            // Cached mode reads the local file for this lesson id; otherwise it uses the lesson's
            // remote video path. If setting the source fails, a toast is shown and the method
            // returns without preparing the player or arming the idle timer.
            player.setDataSource(isDown ? StorageUtil.videoFile(lesson.getI_id() + "").getPath() : lesson.getS_videoPath());
        } catch (IOException e) {
            ToastUtil.showToast(this, "视频地址有误");
            return;
        }
        if (surface != null) {
            player.setDisplay(surface);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // i_lasttime is in seconds and seekTo takes milliseconds. For example, 95 seconds
                // becomes 95000 ms.
                mp.seekTo(lesson.getI_lasttime() * 1000);
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion marks the lesson done and saves it. It then posts "changes" with this
                // position and isFrist false, so the lesson list can mark the lesson as learned.
                playingDone = true;
                saveProgress();
                Bundle changes = new Bundle();
                changes.putInt("position", position);
                changes.putBoolean("isFrist", false);
                EventDispatcher.getInstance().post("changes", changes);
            }
        });
        // Preparation runs asynchronously; the seek and start happen in onPrepared.
        player.prepareAsync();
        watchHanging();
    }

    // 培训班要求防挂机 (selIsHanging 为 "1") 时, setHangningTime 分钟无操作则暂停播放并询问是否继续
    private void watchHanging() {
        // Clearing first means each call restarts the countdown rather than adding another. For
        // example, setHangningTime "20" arms a check in 1,200,000 ms. When selIsHanging is "1",
        // setHangningTime must be an integer string or parseInt throws.
        hangingHandler.removeCallbacks(hangingCheck);
        if ("1".equals(selIsHanging) && player != null) {
            hangingHandler.postDelayed(hangingCheck, Integer.parseInt(setHangningTime) * 60000L);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch restarts the idle countdown, so the timeout measures the time since the last
        // touch.
        watchHanging();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save-and-upload path as the title-bar back button instead of
        // closing at once.
        leave();
    }

    // 离开时先上传本次学习的各课时进度, 逐条上传, 全部完成 (或失败) 后关闭
    private void leave() {
        // Setting playing to null after saving makes the saveProgress inside releasePlayer return
        // early when the screen is destroyed.
        saveProgress();
        playing = null;  // 已保存, 关闭时不再覆盖
        sendNext();
    }

    /**
     * Picks the first visit entry still marked 2, in the order lessons were first saved. Uploaded
     * entries are marked 1 in onSuccess, so each call moves forward, and the screen finishes when
     * none are left.
     */
    private void sendNext() {
        sending = null;
        for (MediarList mediar : visit.values()) {
            if (mediar.isUpdate == 2) {
                sending = mediar;
                break;
            }
        }
        if (sending == null) {
            finish();
            return;
        }
        RequestParams params = new RequestParams("http://app.learn.study.example/api/ClassesLearningRecord/SaveLearningRecord");
        Map<String, Object> map = new HashMap<>();
        map.put("operateDevice", "android");
        map.put("uid", prefs.getString("uid", ""));
        map.put("tid", sending.tid);
        map.put("cid", sending.cid);
        map.put("classid", sending.classesid);
        map.put("lasttime", sending.lasttime);
        // The server's isFirst field carries the row's completion flag.
        map.put("isFirst", sending.isComplete);
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtil.mapToJson(map));
        new HttpRequest(this).saveLearningRecord(this, "learn_record", params);
    }

    // 把当前课时的播放位置存入 MediarList (isupdate 2: 待上传)
    private void saveProgress() {
        if (playing == null) {
            return;
        }
        // Milliseconds are truncated to whole seconds. For example, 125,900 ms becomes 125.
        int seconds = player.getCurrentPosition() / 1000;
        playing.setI_lasttime(playingDone ? 0 : seconds);
        try {
            DbManager db = x.getDb(((MyApplication) getApplication()).getDbConfig());
            // The row is found by course id and lesson id, so each lesson has at most one progress
            // row per course.
            MediarList mediar = db.selector(MediarList.class).where("cid", "=", courseId)
                    .and("classesid", "=", playing.getI_id() + "").findFirst();
            if (mediar == null) {
                mediar = new MediarList();
                mediar.tid = tid != null ? tid : "0";
                mediar.cid = courseId;
                mediar.classesid = playing.getI_id() + "";
            }
            // The stored position only grows. For example, a stored 300 and a current 120 stay at
            // 300. The value uses the real position even when the lesson is done.
            mediar.lasttime = Math.max(mediar.lasttime, seconds);
            // Completion is sticky: once a row has isComplete 1 it stays 1.
            mediar.isComplete = playingDone || mediar.isComplete == 1 ? 1 : 0;
            mediar.isUpdate = 2;
            db.saveOrUpdate(mediar);
            // Keyed by lesson id, so later saves of the same lesson replace its entry and it is
            // uploaded only once.
            visit.put(mediar.classesid, mediar);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress is saved before release because getCurrentPosition needs the live player.
     */
    private void releasePlayer() {
        if (player != null) {
            saveProgress();
            player.release();
            player = null;
            playing = null;
            ((MyApplication) getApplication()).holder.current = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is saved only when the player was actually playing; an already paused or
        // unprepared player is left alone.
        if (player != null && player.isPlaying()) {
            player.pause();
            saveProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending idle check is removed so its dialog cannot appear after destruction.
        // Unregistering stops further lesson events from reaching this screen.
        releasePlayer();
        hangingHandler.removeCallbacks(hangingCheck);
        EventDispatcher.getInstance().unregister("videostate", this);
    }
}
