package com.selvatec.festivalsandroid;

import android.content.Intent;

import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void opensTheMainScreenOfTheManifestEvent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NavigationDrawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5d8bab482c014d25f0226f3b", AppPreferences.with(splash).getString("key-event-id", ""));
        assertTrue(splash.isFinishing());
    }
}
