/*
 * Checks where SplashActivity sends the user, based on the application's manifest metadata. By
 * default it starts NavigationDrawActivity, stores an event id and finishes. A Plus flag, or a
 * missing event id, sends it to EventListActivity instead. Before each test, TestHost.start()
 * clears the app's singletons and points the proxy at the shared server. Each test then builds the
 * activity with Robolectric and reads the result from the shadow's started intents and
 * AppPreferences.
 */
package com.selvatec.festivalsandroid;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.selvatec.festivalsandroid.events.EventListActivity;

import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so singletons left by an earlier test in the same class loader
        // are cleared first.
        TestHost.start();
    }

    @Test
    public void opensTheMainScreenOfTheManifestEvent() {
        // setup() drives create, start and resume, so every decision SplashActivity makes in those
        // callbacks has already happened when get() returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NavigationDrawActivity.class.getName(), next.getComponent().getClassName());
        // The default "" makes the assert fail when the key was never written, not only when it
        // holds a different id.
        assertEquals("5d8bab482c014d25f0226f3b", AppPreferences.with(splash).getString("key-event-id", ""));
        // The splash must finish itself after starting the next screen, so that back does not
        // return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensTheEventListInAPlusBuildOrWithoutAnEventId() {
        Application app = RuntimeEnvironment.getApplication();
        // This is the live metaData Bundle the activity reads, so edits to it change what the next
        // built activity sees within the same test.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;

        // Metadata edits persist for the rest of this test, so the second half must set IsPlus
        // back to false itself.
        metaData.putBoolean("com.selvatec.festivalsandroid.IsPlus", true);
        SplashActivity plus = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(EventListActivity.class.getName(),
                shadowOf(plus).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppPreferences.with(app).getBoolean("key-plus", false));
        assertTrue(AppPreferences.with(app).getBoolean("key-hamburger-menu", false));
        // A Plus build goes to the event list with no event id stored, while both flags are
        // written as true.
        assertEquals("", AppPreferences.with(app).getString("key-event-id", ""));

        metaData.putBoolean("com.selvatec.festivalsandroid.IsPlus", false);
        // The second case needs both changes: IsPlus false, and no EventID to read.
        metaData.remove("com.selvatec.festivalsandroid.EventID");
        SplashActivity noEvent = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(EventListActivity.class.getName(),
                shadowOf(noEvent).getNextStartedActivity().getComponent().getClassName());
        // Reading with the default true passes only if key-plus was actually rewritten as false,
        // since the first half had stored true.
        assertFalse(AppPreferences.with(app).getBoolean("key-plus", true));
        assertEquals("", AppPreferences.with(app).getString("key-event-id", ""));
    }
}
