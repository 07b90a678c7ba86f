/*
 * Robolectric tests of the main screen. open stores an event id in preferences and builds
 * NavigationDrawActivity. With no id it hands over to the event list, and with a server that is
 * gone it shows the connection toast. With TestHost it shows the event's colours, the program tab,
 * an open drawer and drawer navigation, then needs two backs to exit. The countdown test serves an
 * edited first date and reads the days, hours and minutes fields.
 */
package com.selvatec.festivalsandroid.navigationDraw;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.events.EventListActivity;
import com.selvatec.festivalsandroid.map.TabMapFragment;
import com.selvatec.festivalsandroid.news.NewsFragment;
import com.selvatec.festivalsandroid.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import stubserver.FestivalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawActivityTest {

    /**
     * Set only by tests that start their own server; tearDown stops it even if an assertion
     * failed.
     */
    private FestivalServer server;

    @Before
    public void setUp() {
        TestHost.start();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static NavigationDrawActivity open(String eventId) {
        // The activity picks its event from this preference, so it is written before the build.
        AppPreferences.with(RuntimeEnvironment.getApplication()).putString("key-event-id", eventId);
        return Robolectric.buildActivity(NavigationDrawActivity.class).setup().get();
    }

    @Test
    public void showsTheEventWithItsDrawerAndExitsOnTheSecondBack() {
        // An empty id sends the user to the event list.
        NavigationDrawActivity none = open("");
        assertEquals(EventListActivity.class.getName(),
                shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        // Before anything is cached: a server that is gone makes the load fail.
        server = TestHost.serve(Paths.get(TestHost.DATA));
        // Stopped right away, before anything is cached, so the event load fails.
        server.stop();
        open("5d8bab482c014d25f0226f3b");
        TestHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.conectionErrorToast),
                ShadowToast.getTextOfLatestToast());

        // Starting the host again restores a working server for the rest of the test.
        TestHost.start();
        final NavigationDrawActivity main = TestHost.openMain();
        // The toolbar and the bottom bar both take the event's bar colour.
        int bar = ContextCompat.getColor(main, R.color.event_bottom_bar);
        assertEquals(bar, ((ColorDrawable) ((Toolbar) main.findViewById(R.id.toolbar)).getBackground()).getColor());
        BottomNavigationView bottom = main.findViewById(R.id.bottom_navigation);
        assertEquals(bar, ((ColorDrawable) bottom.getBackground()).getColor());
        assertEquals(R.id.menu_program, bottom.getSelectedItemId());
        assertEquals("Programa", bottom.getMenu().findItem(R.id.menu_program).getTitle());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer starts open, and its items switch the content fragment and the title.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.menu_news_item).performClick();
        TestHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_bottom_content) instanceof NewsFragment);
        assertEquals("Noticias", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        main.findViewById(R.id.menu_map_item).performClick();
        TestHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_bottom_content) instanceof TabMapFragment);

        // Robolectric draws no frames, so the drawer's closing slide is done at once.
        drawer.closeDrawer(Gravity.START, false);
        // With the drawer closed, the first back only shows the toast; the second one finishes.
        main.onBackPressed();
        assertEquals(main.getString(R.string.backpress_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void countsDownToTheFirstDateInDaysHoursAndMinutes() {
        // Now plus 1 day, 2 hours, 3 minutes and 30 seconds; the 30 seconds keep the minute at 3
        // while the screen opens, giving 1, 2, 3.
        long start = System.currentTimeMillis() + (((24 + 2) * 60 + 3) * 60 + 30) * 1000L;
        server = TestHost.serveEdited(data -> firstDate(data).addProperty("date", TestHost.serverDate(start)));
        assertCountdown(TestHost.openMain(), "1", "2", "3");

        server.stop();
        server = TestHost.serveEdited(data -> firstDate(data).addProperty("date",
                TestHost.serverDate(System.currentTimeMillis() - 90000000L)));
        assertCountdown(TestHost.openMain(), "0", "0", "0");
    }

    private static JsonObject firstDate(JsonObject data) {
        // The first date of the first event in the served data.
        return data.getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonArray("dates").get(0).getAsJsonObject();
    }

    private static void assertCountdown(NavigationDrawActivity main, String days, String hours, String minutes) {
        assertEquals(days, ((TextView) main.findViewById(R.id.menu_countdown_days)).getText().toString());
        assertEquals(hours, ((TextView) main.findViewById(R.id.menu_countdown_hours)).getText().toString());
        assertEquals(minutes, ((TextView) main.findViewById(R.id.menu_countdown_minutes)).getText().toString());
    }
}
