package com.example.administrator.yiluxue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.example.administrator.yiluxue.AppTestBase;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchGoesToTheGuide() {
        SplashActivity splash = start(SplashActivity.class);
        assertNotNull(splash.getWindow().getDecorView());
        assertEquals(GuiderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
