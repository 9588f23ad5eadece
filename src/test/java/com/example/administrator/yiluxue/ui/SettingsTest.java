/*
 * Drives the settings screen and each edit screen it opens through Robolectric, checking both what
 * the screen shows and what the server returns afterwards. Screens are started from the intents
 * their callers recorded, and results are handed back by hand through receiveResult. Server state
 * is read by signing in again, which clears saved preferences. Every click goes through tap, which
 * sleeps first so the app's static fast-click guards never swallow it. The open and finishTo pair
 * shares the request field, so a child's result reaches Settings under the intent that started it.
 */
package com.example.administrator.yiluxue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.constant.ConstantInfoFiles;
import com.example.administrator.yiluxue.server.SettingsData;
import com.example.administrator.yiluxue.server.StandInServer;
import com.example.administrator.yiluxue.server.Store;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.util.FileSizeUtil;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.x;

/** The settings screen and the screens it opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppTestBase {

    /**
     * The intent open last recorded. finishTo passes it back to Settings with the child's result,
     * so each finishTo must follow the open for the same screen with no other open in between.
     */
    private Intent request;

    /** The login's click must not come within 500 ms of the last test's click (see tap). */
    @Before
    public void waitOutLastClick() {
        // Sleeps longer than the 500 ms guard so this test's first click counts, since the guards
        // outlive a single test.
        pause(600);
    }

    @Test
    public void drawerOpensSettingsWithTheMaskedProfile() {
        // Version code 0 makes the server's version look newer, which is what brings up the update
        // badge awaited at the end.
        installedVersion(0);
        HomeActivity home = start(HomeActivity.class, signIn());
        // The drawer entry only records the Settings intent, and the screen is then started from
        // nextStarted so its extras reach it.
        tap(home, R.id.settng_layout);
        SettingActivity s = start(SettingActivity.class, nextStarted());
        assertEquals("姓    名：张伟", text(s, R.id.tv_name));
        // The ID number keeps its first two and last four characters with twelve stars between.
        // The mobile number keeps three at the front and four at the end, with four stars between.
        assertEquals("身份证：41************4513", text(s, R.id.tv_id));
        assertEquals("手机号：138****0521", text(s, R.id.tv_phone));
        assertEquals("单    位：郑州市中原区人民医院", text(s, R.id.tv_unity));
        assertEquals("专    业：临床医学", text(s, R.id.tv_studentid));
        // The cache label is whatever FileSizeUtil.formatSize yields, such as 1023B or 1.50KB, so
        // only its shape is checked.
        assertTrue(text(s, R.id.tv_cache).matches("[0-9.]+[KMG]?B"));
        waitFor(() -> s.findViewById(R.id.update_version_tv2).getVisibility() == View.VISIBLE);
        // The avatar loads asynchronously, so the test waits until a bitmap has replaced the
        // placeholder drawable.
        waitFor(() -> ((ImageView) s.findViewById(R.id.img_pic)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void missingIdCardAndMobileShowNoInformation() {
        signIn();
        LoginInfo.DataBean login = savedLogin();
        // Empty strings rather than null are written back into the saved login JSON, which
        // Settings reads its profile from when it starts.
        login.setS_idnumber("");
        login.setS_mobile("");
        prefs().putString("loginStr", JsonUtil.toJson(login));
        SettingActivity s = settings();
        assertEquals("身份证：暂无信息", text(s, R.id.tv_id));
        assertEquals("手机号：暂无信息", text(s, R.id.tv_phone));
    }

    @Test
    public void pickedPhotoIsShownRoundUploadedAndServed() throws Exception {
        // The first pick goes through Home's avatar and the second through Settings, so both
        // screens' upload paths run for the same account.
        pickPhoto(start(HomeActivity.class, signIn()), R.id.img_avatar);
        SettingActivity s = settings();
        pickPhoto(s, R.id.btn_editPic);
        Bitmap shown = ((BitmapDrawable) ((ImageView) s.findViewById(R.id.img_pic)).getDrawable()).getBitmap();
        // The picked 120 by 90 bitmap comes back 80 pixels wide with a transparent corner pixel,
        // showing it was scaled and clipped round before display.
        assertEquals(80, shown.getWidth());
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        String path = prefs().getString("headpic", "");
        // The saved path starts with upload/headpic/1_2., and the same path is fetched from the
        // image host to show the upload is served as JPEG.
        assertTrue(path, path.startsWith("upload/headpic/1_2."));
        HttpURLConnection served = (HttpURLConnection) new URL("http://newapi.example/" + path).openConnection();
        assertEquals("image/jpeg", served.getContentType());
        // Settings marks the change in its result intent so the screen that opened it can reload
        // the avatar.
        assertTrue(shadowOf(s).getResultIntent().getBooleanExtra("isChange", false));
    }

    @Test
    public void nameIsSavedShownAndKept() {
        SettingActivity s = signedInSettings();
        EditNameActivity e = open(s, R.id.btn_edit_name, EditNameActivity.class);
        type(e, R.id.et_name, "张伟明");
        tap(e, R.id.btn_makesure);
        waitForToast("信息修改成功！");
        finishTo(s, e);
        assertEquals("姓    名：张伟明", text(s, R.id.tv_name));
        // The name is checked in the label, the saved login and a fresh server login. The server
        // check comes last because serverUser clears preferences.
        assertEquals("张伟明", savedLogin().getS_realname());
        assertEquals("张伟明", serverUser(USER_CARD).getS_realname());
    }

    @Test
    public void emptyOrNonChineseNameIsRefused() {
        signIn();
        EditNameActivity e = start(EditNameActivity.class);
        // Confirming with the field empty is refused, and Latin letters are refused next.
        tap(e, R.id.btn_makesure);
        waitForToast("请输入信息！");
        type(e, R.id.et_name, "Zhang Wei");
        tap(e, R.id.btn_makesure);
        waitForToast("请输入中文！");
        // Neither refusal closes the screen or changes the server's name, which is still the one
        // from sign-in.
        assertFalse(e.isFinishing());
        assertEquals("张伟", serverUser(USER_CARD).getS_realname());
    }

    @Test
    public void genderIsSavedShownAndKept() {
        SettingActivity s = signedInSettings();
        EditGenderActivity e = open(s, R.id.btn_edit_gender, EditGenderActivity.class);
        tap(e, R.id.btn_female);
        tap(e, R.id.btn_makesure);
        waitForToast("信息修改成功！");
        finishTo(s, e);
        assertEquals("性    别：女", text(s, R.id.tv_gender));
        // The gender is kept in preferences under the key " sexe" as it stands, with "1" for
        // female, matching the server's i_gender.
        assertEquals("1", prefs().getString(" sexe", ""));
        assertEquals(1, serverUser(USER_CARD).getI_gender());
    }

    @Test
    public void mobileIsCheckedVerifiedAndSaved() {
        SettingActivity s = signedInSettings();
        EditPhoneActivity e = open(s, R.id.btn_edit_phone, EditPhoneActivity.class);
        type(e, R.id.et_phoneNumber, "15936820734");
        // A number already bound to another account is refused at the send-code step.
        tap(e, R.id.btn_sendCode);
        waitForToast("手机号已经被绑定");
        type(e, R.id.et_phoneNumber, "13912345678");
        tap(e, R.id.btn_sendCode);
        waitForToast("发送成功");
        // The code the server issued for this number is read back. A wrong code is then made by
        // taking whichever of 111111 and 000000 differs from it.
        String code = StandInServer.smsCode("13912345678", "reg");
        type(e, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        tap(e, R.id.btn_makesure);
        waitForToast("输入的验证码有误！");
        ShadowToast.reset();
        // The right code under a different number is also refused, so the code is tied to the
        // number it was sent to.
        type(e, R.id.et_phoneNumber, "13912340000");
        type(e, R.id.et_code, code);
        tap(e, R.id.btn_makesure);
        waitForToast("输入的验证码有误！");
        // Going back to the original number with the issued code succeeds.
        type(e, R.id.et_phoneNumber, "13912345678");
        tap(e, R.id.btn_makesure);
        waitForToast("信息修改成功！");
        finishTo(s, e);
        assertEquals("手机号：13912345678", text(s, R.id.tv_phone));
        // The account is looked up by its new mobile, because serverUser signs in afresh with
        // whatever account it is given.
        assertEquals("13912345678", serverUser("13912345678").getS_mobile());
    }

    @Test
    public void typedUnitIsSavedAndTheDrawerReloads() {
        HomeActivity h = start(HomeActivity.class, signIn());
        tap(h, R.id.settng_layout);
        // Kept in its own variable because open overwrites the request field with the unit
        // screen's intent.
        Intent settingsRequest = nextStarted();
        SettingActivity s = start(SettingActivity.class, settingsRequest);
        EditUnityActivity e = open(s, R.id.btn_edit_unity, EditUnityActivity.class);
        tap(e, R.id.et_unity);
        waitFor(() -> popupList() != null);
        // The first child of the popup's first row is a text view. Setting its text and pressing
        // 确定 enters a unit typed by hand rather than picked from the list.
        ViewGroup popup = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
        ((TextView) ((ViewGroup) popup.getChildAt(0)).getChildAt(0)).setText("郑州市第一人民医院");
        clickExact(popup, "确定");
        tap(e, R.id.btn_makesure);
        waitForToast("信息修改成功！");
        finishTo(s, e);
        assertEquals("单    位：郑州市第一人民医院", text(s, R.id.tv_unity));
        // Settings is finished and its result delivered to Home by hand, which shows Home's drawer
        // reloads the unit from that result.
        s.finish();
        shadowOf(h).receiveResult(settingsRequest, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("郑州市第一人民医院", text(h, R.id.user_unity));
        assertEquals("郑州市第一人民医院", serverUser(USER_CARD).getS_unitsName());
    }

    @Test
    public void listedUnitIsPickedAndSaved() {
        SettingActivity s = signedInSettings();
        EditUnityActivity e = open(s, R.id.btn_edit_unity, EditUnityActivity.class);
        tap(e, R.id.et_unity);
        // This time the unit is picked from the bottom list instead of typed.
        pickRow("郑州市中原区人民医院");
        tap(e, R.id.btn_makesure);
        waitForToast("信息修改成功！");
        assertEquals("郑州市中原区人民医院", serverUser(USER_CARD).getS_unitsName());
    }

    @Test
    public void majorIsPickedConfirmedAndSaved() {
        SettingActivity s = signedInSettings();
        EditStudentIdActivity e = open(s, R.id.btn_add_studentId, EditStudentIdActivity.class);
        tap(e, R.id.et_profession);
        pickRow("护理学");
        // The major needs a second confirmation in a dialog after its row is picked.
        clickExact(latestDialog().getWindow().getDecorView(), "确定");
        tap(e, R.id.btn_makesure);
        waitForToast("专业修改成功");
        finishTo(s, e);
        assertEquals("专    业：护理学", text(s, R.id.tv_studentid));
        assertEquals(102, savedLogin().getI_majorId());
        assertEquals("护理学", serverUser(USER_CARD).getS_majorName());
    }

    @Test
    public void legacyOrMissingIdCardOfTheSavedProfileIsShown() {
        signIn();
        LoginInfo.DataBean login = savedLogin();
        // A 15-digit ID number is masked like an 18-digit one, with two leading and four trailing
        // characters around twelve stars, so the label has eighteen characters either way.
        login.setS_idnumber("410102850315451");
        prefs().putString("loginStr", JsonUtil.toJson(login));
        assertEquals("身份证：41************5451", text(settings(), R.id.tv_id));
        // null is shown the same way as the empty string, as the no-information text.
        login.setS_idnumber(null);
        prefs().putString("loginStr", JsonUtil.toJson(login));
        assertEquals("身份证：暂无信息", text(settings(), R.id.tv_id));
    }

    @Test
    public void idCardIsSavedAndShownMasked() {
        SettingActivity s = signedInSettings();
        EditCardActivity e = open(s, R.id.btn_edit_card, EditCardActivity.class);
        // Seventeen digits are refused with a prompt for an 18-digit number, and the screen stays
        // open for the retry.
        type(e, R.id.et_card, "41030519920315421");
        tap(e, R.id.btn_makesure);
        waitForToast("请输入正确的18位身份证号");
        type(e, R.id.et_card, "410305199203154217");
        tap(e, R.id.btn_makesure);
        waitForToast("信息修改成功！");
        finishTo(s, e);
        assertEquals("身份证：41************4217", text(s, R.id.tv_id));
        // The server account is then found by the new ID number, so signing in with it works.
        assertEquals("410305199203154217", serverUser("410305199203154217").getS_idnumber());
    }

    @Test
    public void addressIsPickedSavedAndShown() {
        SettingActivity s = signedInSettings();
        EditAddressActivity e = open(s, R.id.btn_edit_address, EditAddressActivity.class);
        tap(e, R.id.et_address);
        // Province, city and district lists open one after another, each pick loading the next.
        pickRow("河南省");
        pickRow("洛阳市");
        pickRow("涧西区");
        tap(e, R.id.btn_makesure);
        waitForToast("信息修改成功！");
        finishTo(s, e);
        assertEquals("所在地：河南省洛阳市涧西区", text(s, R.id.tv_address));
        // Only the district name is kept in s_areaName, while the label joins all three names.
        assertEquals("涧西区", savedLogin().getS_areaName());
        assertEquals(410305, serverUser(USER_CARD).getI_areaCode());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        SettingActivity s = signedInSettings();
        ChangeLoginPswActivity e = open(s, R.id.tv_change_psw, ChangeLoginPswActivity.class);
        type(e, R.id.et_old_password, "654321");
        type(e, R.id.et_password1, "abc123");
        type(e, R.id.et_password2, "abc123");
        tap(e, R.id.btn_commit);
        waitForToast("原密码输入有误！");
        type(e, R.id.et_old_password, PASSWORD);
        tap(e, R.id.btn_commit);
        waitForToast("密码重置成功");
        // Clearing preferences makes signIn send the login request instead of reusing the saved
        // login.
        prefs().clear();
        assertEquals(HomeActivity.class.getName(), signIn(USER_CARD, "abc123").getComponent().getClassName());
        prefs().clear();
        // The old password is tried on the login screen itself so that its error toast can be
        // checked.
        LogInActivity login = start(LogInActivity.class);
        type(login, R.id.et_phone, USER_CARD);
        type(login, R.id.et_password, PASSWORD);
        tap(login, R.id.btn_login);
        waitForToast("您输入的密码有误！");
    }

    @Test
    public void newerVersionDownloadsTheApk() {
        installedVersion(0);
        SettingActivity s = signedInSettings();
        waitFor(() -> s.findViewById(R.id.update_version_tv2).getVisibility() == View.VISIBLE);
        startUpdate(s);
        waitForToast("已完成更新");
        // The download lands in the app cache as yiluxue_update.apk, and a non-empty file shows
        // the service wrote the body.
        assertTrue(new File(app().getCacheDir(), "yiluxue_update.apk").length() > 0);
    }

    @Test
    public void noNewerVersionOrABadUrlIsReported() throws Exception {
        signIn();
        // Robolectric's package info is mutable, so changes made here are seen by the next
        // Settings started.
        PackageInfo installed = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        installed.versionCode = 1;
        installed.versionName = "1.0";
        SettingActivity current = settings();
        // With version code 1 the label reports the app as current, with its version name, and
        // tapping update only toasts.
        waitFor(() -> "已是最新版本 （ 1.0 ） ".equals(text(current, R.id.update_version_tv)));
        tap(current, R.id.setting_update_layout);
        waitForToast("当前版本为最新版本");
        // Dropping back to 0 makes the next Settings offer the update.
        installed.versionCode = 0;
        SettingActivity old = settings();
        waitFor(() -> old.findViewById(R.id.update_version_tv2).getVisibility() == View.VISIBLE);
        // The private downloadUrl is replaced through reflection so the download asks for a file
        // the server does not have.
        Field url = SettingActivity.class.getDeclaredField("downloadUrl");
        url.setAccessible(true);
        url.set(old, "http://newapi.learning.example/files/apk/missing.apk");
        startUpdate(old);
        waitForToast("更新地址有误");
    }

    @Test
    public void clearCacheEmptiesTheCaches() throws Exception {
        signIn();
        // Settings shows 3000 bytes as 2.93KB, since 3000 / 1024 is about 2.93, so the label ends
        // in KB.
        Files.write(new File(app().getCacheDir(), "page.tmp").toPath(), new byte[3000]);
        SettingActivity s = settings();
        assertTrue(text(s, R.id.tv_cache).endsWith("KB"));
        tap(s, R.id.tv_cleancache);
        clickExact(latestDialog().getWindow().getDecorView(), "确定");
        waitForToast("清除成功");
        assertEquals("0KB", text(s, R.id.tv_cache));
        // After clearing, the cache directory holds no files at all, not just an emptied page.tmp.
        assertEquals(0, app().getCacheDir().listFiles().length);
    }

    @Test
    public void logoutDeletesDownloadsAndOpensLogin() throws Exception {
        signIn();
        // A task row in the app database and a matching file in the download folder make up a
        // downloaded video for logout to remove.
        DbManager db = x.getDb(((MyApplication) app()).getDbConfig());
        TaskList task = new TaskList();
        task.videoId = "v7";
        db.save(task);
        File video = new File(ConstantInfoFiles.DOWNLOAD_PATH, "v7.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[10]);
        SettingActivity s = settings();
        tap(s, R.id.tv_logout);
        clickExact(latestDialog().getWindow().getDecorView(), "确定");
        assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(video.exists());
        // Both null and an empty list are accepted as an emptied task table.
        assertTrue(db.findAll(TaskList.class) == null || db.findAll(TaskList.class).isEmpty());
        // The saved userCard is cleared as well, so the next start goes to login.
        assertEquals("", prefs().getString("userCard", ""));
    }

    @Test
    public void aboutUsAndCooperationShowTheirPages() {
        SettingActivity s = signedInSettings();
        // Both entries open AboutUsActivity, and only the title and the loaded HTML differ.
        for (int id : new int[]{R.id.tv_aboutus, R.id.tv_cooperation}) {
            tap(s, id);
            AboutUsActivity about = start(AboutUsActivity.class, nextStarted());
            WebView web = about.findViewById(R.id.webView);
            // The page body arrives through loadDataWithBaseURL, so the test waits until
            // Robolectric has recorded that call.
            waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            String title = text(about, R.id.tv_title);
            assertEquals(id == R.id.tv_aboutus ? "关于我们" : "合作", title);
            // The loaded HTML carries the screen's title as an h3 heading.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>" + title + "</h3>"));
        }
    }

    @Test
    public void feedbackIsSentAndKept() {
        SettingActivity s = signedInSettings();
        tap(s, R.id.tv_feedback);
        FeedBackActivity f = start(FeedBackActivity.class, nextStarted());
        // Submitting an empty body only toasts, and the screen stays open.
        tap(f, R.id.txt_right);
        waitForToast("请输入内容后提交");
        type(f, R.id.et_feedback, "视频能否支持倍速播放");
        tap(f, R.id.txt_right);
        waitForToast("提交成功！");
        assertTrue(f.isFinishing());
        // The server store keeps the feedback under uid 1, the signed-in user, with the text as
        // typed.
        SettingsData.Feedback kept = Store.get(SettingsData.class).feedbacks.get(0);
        assertEquals(1, kept.uid);
        assertEquals("视频能否支持倍速播放", kept.s_content);
    }

    @Test
    public void questionnaireIsComing() {
        tap(signedInSettings(), R.id.tv_questionnaire);
        waitForToast("请期待");
    }

    @Test
    public void sizesAreFormattedByUnit() {
        // Below 1024 the size stays in bytes with no decimals. From there it is divided by 1024
        // per unit and shown with two decimals, so 1536 gives 1.50KB and 2 * 1024 * 1024 gives
        // 2.00MB.
        assertEquals("1023B", FileSizeUtil.formatSize(1023));
        assertEquals("1.50KB", FileSizeUtil.formatSize(1536));
        assertEquals("2.00MB", FileSizeUtil.formatSize(2 * 1024 * 1024));
        assertEquals("1.00GB", FileSizeUtil.formatSize(1024L * 1024 * 1024));
    }

    /** xUtils drops a click within 300 ms of the last one, ValidateUtil.isFastClick within 500 ms. */
    private static void tap(Activity activity, int id) {
        // 600 ms clears both guards named above.
        pause(600);
        click(activity, id);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of going on after a short wait, which would let
            // the next click be dropped as too fast.
            throw new AssertionError(e);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static PreferenceUtils prefs() {
        return PreferenceUtils.getInstance(app());
    }

    private static LoginInfo.DataBean savedLogin() {
        return JsonUtil.fromJson(prefs().getString("loginStr", ""), LoginInfo.DataBean.class);
    }

    /** The user as the server now gives it: a fresh login, read from the saved login. */
    private static LoginInfo.DataBean serverUser(String account) {
        // Clears preferences so signIn performs a real login, then waits out the click guard for
        // the login button.
        prefs().clear();
        pause(600);
        // Afterwards preferences hold only this login, so callers use serverUser once their screen
        // checks are done.
        signIn(account, PASSWORD);
        return savedLogin();
    }

    private static SettingActivity settings() {
        return start(SettingActivity.class);
    }

    private static void installedVersion(int code) {
        // Changes the installed version code the package manager reports, which Settings compares
        // with the server's version.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = code;
    }

    private static SettingActivity signedInSettings() {
        signIn();
        return settings();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a Settings entry and starts the screen it asked for. */
    private <T extends Activity> T open(SettingActivity settings, int id, Class<T> type) {
        tap(settings, id);
        // The tapped entry only records an intent, and checking its target class catches a wrong
        // screen before it is started.
        request = nextStarted();
        assertEquals(type.getName(), request.getComponent().getClassName());
        return start(type, request);
    }

    /** Hands the finished screen's result back to Settings, as the system does. */
    private void finishTo(Activity parent, Activity child) {
        // The child finishes itself once the server answers, so this waits for that before reading
        // its result.
        waitFor(child::isFinishing);
        // Delivers the child's result code and intent to Settings under the request that started
        // it, as the system would.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static ListView popupList() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // A popup that is gone or hidden counts as absent, so a waitFor keeps polling until a list
        // is showing.
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        ViewGroup root = (ViewGroup) popup.getContentView();
        // The list is taken to be the last child of the popup's content view, and null is returned
        // when that child is another kind of view.
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof ListView ? (ListView) last : null;
    }

    /** Picks the row showing text once the bottom list holding it is up. */
    private static void pickRow(String text) {
        // The row index sits in an array so the lambda can set it, and -1 means not found yet.
        final int[] row = {-1};
        waitFor(() -> {
            ListView list = popupList();
            for (int i = 0; list != null && i < list.getCount(); i++) {
                // The loop keeps the last row whose item equals the text, so with duplicates the
                // lowest one in the list wins.
                if (text.equals(list.getItemAtPosition(i))) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // The click is sent with a null view, so only the position and id reach the listener.
        popupList().performItemClick(null, row[0], row[0]);
        // Idling the main looper runs whatever the click posted, such as loading the next level or
        // closing the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view whose whole text is text (clickText also takes longer texts), or null. */
    private static View find(View root, String text) {
        // findViewsWithText matches any view whose text contains the string, ignoring case, so the
        // loop keeps only an exact match and returns the first one.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private static void clickExact(View root, String text) {
        assertTrue(text, find(root, text).performClick());
        // Idling runs posted work, such as a dialog closing, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the photo, picks one from the album (the system answers twice), waits for the upload. */
    private static void pickPhoto(Activity host, int id) {
        tap(host, id);
        clickExact(shadowOf(app()).getLatestPopupWindow().getContentView(), "相册");
        // The first answer is the album pick, a content URI. The screen then starts a second
        // request, which is answered next with a bitmap.
        shadowOf(host).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        // A 120 by 90 solid red bitmap comes back under the data extra.
        Bitmap picked = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        shadowOf(host).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("data", picked));
        waitForToast("修改成功");
        // The toast list is reset so a later waitForToast cannot match this one.
        ShadowToast.reset();
    }

    /** Taps "检测更新", then "更新", and binds the download service as the system would. */
    private static void startUpdate(SettingActivity s) {
        tap(s, R.id.setting_update_layout);
        View dialog = latestDialog().getWindow().getDecorView();
        // The dialog must show the new-version prompt before its update button is clicked.
        assertNotNull(find(dialog, "检测到有最新版本！是否更新？"));
        clickExact(dialog, "更新");
        // Clicking update binds UpdateApkService, and the intent Robolectric recorded is used to
        // build that service.
        Intent bound = shadowOf(app()).getNextStartedService();
        assertNotNull(bound);
        UpdateApkService service = Robolectric.buildService(UpdateApkService.class, bound).create().get();
        // The first recorded connection receives the service's binder, as it would on a real bind,
        // which lets the screen start the download.
        shadowOf(app()).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName(app(), UpdateApkService.class), service.onBind(bound));
    }
}
