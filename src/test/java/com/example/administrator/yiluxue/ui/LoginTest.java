package com.example.administrator.yiluxue.ui;

import static org.junit.Assert.assertEquals;

import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTestBase {

    @Test
    public void seededAccountLogsInAndOpensHome() {
        assertEquals(HomeActivity.class.getName(), signIn().getComponent().getClassName());
        assertEquals("登录成功！", waitForToast("登录成功！"));
        assertEquals(USER_CARD, PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).getString("userCard", ""));
    }
}
