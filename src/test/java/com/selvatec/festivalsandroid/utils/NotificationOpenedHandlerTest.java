/*
 * Checks what opening a push notification does. The first test passes a raw payload through
 * OneSignal's open handling and follows the intents from the splash screen to the main screen
 * until the news fragment is shown. The second calls NotificationOpenedHandler directly: a
 * non-empty launch URL opens a VIEW intent, while an empty one goes to the splash screen with the
 * news menu item selected. opened() builds a minimal open result by hand for that.
 */
package com.selvatec.festivalsandroid.utils;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.selvatec.festivalsandroid.SplashActivity;
import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationOpenedHandlerTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void openedNotificationReachesTheNewsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A minimal payload: alert text and a custom object, sent as a string, carrying only an id
        // and no launch URL.
        JSONObject notification = new JSONObject()
                .put("alert", "Nuevo cartel")
                .put("custom", new JSONObject().put("i", "aviso-1").toString());
        OneSignal.handleNotificationOpen(app, new JSONArray().put(notification), false);
        TestHost.settle(100);

        // The intent is started through the application, so its shadow records it.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // "selection" carries the menu item to select; the default -1 would show the extra is
        // missing.
        assertEquals(R.id.menu_news_item, splash.getIntExtra("selection", -1));
        // The splash screen forwards to the main screen; that intent is built into
        // NavigationDrawActivity.
        Intent main = shadowOf(Robolectric.buildActivity(SplashActivity.class, splash).setup().get()).getNextStartedActivity();
        NavigationDrawActivity screen = Robolectric.buildActivity(NavigationDrawActivity.class, main).setup().get();
        // The news fragment is found by its tag once it has been added.
        TestHost.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment-news") != null);
    }

    @Test
    public void opensTheLaunchUrlOrTheNews() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationOpenedHandler handler = new NotificationOpenedHandler(app);

        handler.notificationOpened(opened("https://corona.example/boletos"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://corona.example/boletos", view.getDataString());
        // An activity started from the application context rather than from an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An empty launch URL falls back to the news screen.
        handler.notificationOpened(opened(""));
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(R.id.menu_news_item, splash.getIntExtra("selection", -1));
    }

    /**
     * Fills only the action type and the payload's launch URL; every other field keeps its
     * default.
     */
    private static OSNotificationOpenResult opened(String launchUrl) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.launchURL = launchUrl;
        return result;
    }
}
