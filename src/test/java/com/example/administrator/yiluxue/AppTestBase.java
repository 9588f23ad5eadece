/*
 * Base class for the Robolectric tests. Before each test it rebinds xUtils to that test's
 * Application, starts StandInServer, routes the JVM's HTTP through it and grants the storage
 * permissions. The static helpers drive the app as a user would: they start activities, type into
 * fields and click with pauses that outlast the app's click guards. Replies arrive on other
 * threads, so every check that follows a request polls through waitFor while idling the main
 * looper, rather than asserting at once.
 */
package com.example.administrator.yiluxue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.yiluxue.server.StandInServer;
import com.example.administrator.yiluxue.ui.LogInActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.ArrayList;

import java.util.concurrent.Callable;

/**
 * The shared test base: starts the stand-in server, points the JVM's http proxy at it (so the app's
 * absolute URLs reach it unchanged) and gives the tests a way to wait for requests to come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Seeded users (stubs/server/.../seed.json); every seeded password is 123456. */
    protected static final String USER_CARD = "410102198503154513";
    protected static final String INCOMPLETE_USER_CARD = "410305199008223627";
    protected static final String OTHER_PLATFORM_MOBILE = "18627015896";
    protected static final String PASSWORD = "123456";

    @Before
    public void startServer() throws Exception {
        // xUtils keeps the first Application it is given; each test has a new one
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        // The returned port becomes http.proxyPort below, so plain HTTP connections the app opens
        // go to this server.
        int port = StandInServer.start();
        StandInServer.reset();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (requests finish on xUtils' own threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        // Ten-second limit. The main looper is idled before each check so posted callbacks, such
        // as request results, run first; the check repeats every 20 ms, and an exception thrown by
        // the condition becomes an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Reached only on timeout.
        assertTrue("condition not reached in time", false);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume until it is visible, so its
        // views are laid out and usable at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The next activity the app started, waiting for it if a request is still on its way. */
    protected static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        // A one-element array, because the lambda cannot assign a local. getNextStartedActivity
        // removes the intent it returns, so each started activity is handed out only once.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text satisfies this
        // at once unless ShadowToast is reset.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        return text;
    }

    /** Logs the seeded user of this app's platform in through the login screen; returns the Home intent. */
    protected static Intent signIn() {
        return signIn(USER_CARD, PASSWORD);
    }

    protected static Intent signIn(String account, String password) {
        // A fresh login screen on every call; click's pause also spaces this sign-in from clicks
        // made earlier in the test.
        LogInActivity login = start(LogInActivity.class);
        type(login, R.id.et_phone, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return nextStarted();
    }

    /** Clicks the view showing this text inside the root (a dialog's window, a row...). */
    protected static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        pause();
        // The first matching view is clicked. The assertion fails if no view matches or the view
        // has no click listener, in which case performClick returns false.
        assertTrue("no view shows " + text, !found.isEmpty() && found.get(0).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        // A dialog shown earlier and still open satisfies this at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void pause() {
        try {
            // Used by both click and clickText; 550 ms is just past the longer of the two windows.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks a view as a user would: xUtils drops a click within 300 ms of the last one and the
     * app's own guard (ValidateUtil.isFastClick) one within 500 ms, so each click waits that out.
     */
    protected static void click(Activity activity, int id) {
        pause();
        View view = activity.findViewById(id);
        // performClick returns false when no listener is attached, and the failure names the
        // view's resource entry.
        assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id), view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
