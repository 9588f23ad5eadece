/*
 * Exercises LogInActivity and password recovery: a valid login, the input checks and their toasts,
 * an unreachable server, automatic login from saved credentials, an account of another platform,
 * denied storage permission, and the double back press to exit. Results are read from toasts, from
 * preferences through prefs, from dialogs and from the next started intent.
 */
package com.example.administrator.yiluxue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.PreferenceUtils;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Storage permission, log in, other platform, leaving the app. */
public class LoginTest extends AppTestBase {

    /**
     * This is the same PreferenceUtils instance the app reads and writes, so values put here are
     * seen by the activities and the other way round.
     */
    private static PreferenceUtils prefs() {
        return PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void seededAccountLogsInAndOpensHome() {
        // signIn's intent must open HomeActivity. The saved loginStr then holds the user's JSON
        // with i_id 1.
        assertEquals(HomeActivity.class.getName(), signIn().getComponent().getClassName());
        waitForToast("登录成功！");
        assertEquals(USER_CARD, prefs().getString("userCard", ""));
        assertTrue(prefs().getString("loginStr", "").contains("\"i_id\":1"));
    }

    @Test
    public void refusedLoginsSayWhy() throws Exception {
        LogInActivity login = start(LogInActivity.class);
        // Empty fields give the first message. A five-digit account fails the format check. A
        // valid card with a wrong password is refused, and no uid is saved.
        click(login, R.id.btn_login);
        waitForToast("请输入正确的账号密码");

        type(login, R.id.et_phone, "12345");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitForToast("请输入正确的手机号或者身份证号码");

        type(login, R.id.et_phone, USER_CARD);
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        waitForToast("您输入的密码有误！");
        assertEquals("", prefs().getString("uid", ""));

        // reset clears the earlier toasts, so waitForToast has to see a new one for the incomplete
        // card, and no screen may be started.
        ShadowToast.reset();
        type(login, R.id.et_phone, INCOMPLETE_USER_CARD);
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        waitForToast("您输入的密码有误！");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** With the server out of reach, login and password recovery show their failure message. */
    @Test
    public void unreachableServerIsReportedByLoginAndRecovery() throws Exception {
        // Binding port 0 yields a free port. The socket is closed straight away, so nothing
        // listens on the port the proxy property now names.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        LogInActivity login = start(LogInActivity.class);
        type(login, R.id.et_phone, USER_CARD);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // Any toast counts as the failure report. The failed login also clears the password field.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("", ((android.widget.EditText) login.findViewById(R.id.et_password)).getText().toString());

        // Password recovery with a code and a card must also report its failure by a toast.
        ShadowToast.reset();
        FindPassWord1Activity find = start(FindPassWord1Activity.class);
        type(find, R.id.et_code, "482913");
        type(find, R.id.et_card, USER_CARD);
        click(find, R.id.btn_commit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void savedAccountLogsInByItself() {
        // With credentials saved before start, the login screen signs in by itself and opens home.
        prefs().putString("userCard", USER_CARD);
        prefs().putString("passWord", PASSWORD);
        start(LogInActivity.class);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void otherPlatformOffersItsAppOrDownload() {
        LogInActivity login = start(LogInActivity.class);
        // This account belongs to another platform. Confirming the dialog starts ACTION_VIEW with
        // a URL beginning with http.
        type(login, R.id.et_phone, OTHER_PLATFORM_MOBILE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        Dialog dialog = latestDialog();
        clickText(dialog.getWindow().getDecorView(), "确定");
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith("http"));
    }

    @Test
    public void deniedStoragePermissionShowsTheSettingsDialog() {
        // With both storage permissions denied, the permission library starts its BridgeActivity.
        // The test builds that activity from the intent and delivers an empty result, and the
        // settings dialog with its failure title must appear exactly once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        start(LogInActivity.class);
        Intent bridge = nextStarted();
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        BridgeActivity asked = Robolectric.buildActivity(BridgeActivity.class, bridge).setup().get();
        asked.onRequestPermissionsResult(1, new String[0], new int[0]);
        Dialog dialog = latestDialog();
        java.util.ArrayList<android.view.View> title = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(title, "权限获取失败", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
    }

    @Test
    public void secondBackWithinTwoSecondsClosesEveryScreen() {
        LogInActivity login = start(LogInActivity.class);
        // The first back press only toasts and keeps the screen open; a second one right after
        // finishes it.
        login.onBackPressed();
        waitForToast("再次点击退出应用");
        assertTrue(!login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());

        HomeActivity home = start(HomeActivity.class, signIn());
        // A login screen is opened behind home. Home's second back press must finish that screen
        // too, not just home.
        LogInActivity behind = start(LogInActivity.class);
        home.onBackPressed();
        waitForToast("再按一次退出程序");
        home.onBackPressed();
        assertTrue(home.isFinishing() && behind.isFinishing());
    }
}
