/*
 * Checks where SplashActivity sends the user: the guide on first launch, and later login, or home
 * when an account is saved and a network is active. It also checks that the three-page guide shows
 * its enter button only on the last page. launch starts the splash and returns the class name of
 * the activity it started next.
 */
package com.example.administrator.yiluxue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.FirstLaunchUtils;
import com.example.administrator.yiluxue.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Launch and guide. */
public class LaunchTest extends AppTestBase {

    private static String launch() {
        start(SplashActivity.class);
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void firstLaunchGoesToTheGuide() {
        assertEquals(GuiderActivity.class.getName(), launch());
    }

    @Test
    public void laterLaunchesGoToLoginOrWithASavedAccountToHome() {
        Context app = RuntimeEnvironment.getApplication();
        // With the guide marked as seen, the splash skips it, and with no saved account it opens
        // login.
        FirstLaunchUtils.saveGuideShown(app);
        assertEquals(LogInActivity.class.getName(), launch());

        PreferenceUtils.getInstance(app).putString("userCard", USER_CARD);
        PreferenceUtils.getInstance(app).putString("passWord", PASSWORD);
        assertEquals(HomeActivity.class.getName(), launch());

        // Once the active network is removed, the saved account is no longer used and login opens
        // instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(LogInActivity.class.getName(), launch());
    }

    @Test
    public void guideShowsEnterOnTheLastOfThreePagesAndOpensLogin() {
        GuiderActivity guide = start(GuiderActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        View enter = guide.findViewById(R.id.btn_intoapp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        // Item 2 is the last of pages 0 to 2.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());

        click(guide, R.id.btn_intoapp);
        assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Entering finishes the guide and records it as shown, so the next launch skips it.
        assertTrue(guide.isFinishing());
        assertTrue(!FirstLaunchUtils.isFirstLaunch(guide));
    }
}
