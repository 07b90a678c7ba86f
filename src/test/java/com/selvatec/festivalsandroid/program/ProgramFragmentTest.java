/*
 * Tests two popups on the main screen. The "now" popup lists the sessions whose time span covers
 * the current moment, or shows a placeholder when there are none. The weather popup shows the
 * forecast text and an icon. The now test uses TestHost.serveEdited to move one session into the
 * present, and the server it returns is stopped in tearDown.
 */
package com.selvatec.festivalsandroid.program;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.FestivalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgramFragmentTest {

    /**
     * Set only by the test that edits server data; otherwise it stays null, hence the check in
     * tearDown.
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

    private static View popup() {
        // Reads the application's most recently shown popup, so call it only after the click that
        // opens the wanted popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void nowListsTheSessionsPlayingOrThePlaceholder() {
        // The shipped sessions are all in 2027.
        TestHost.openMain().findViewById(R.id.now_image).performClick();
        TestHost.settle(500);
        // With no session running, the placeholder is visible and the list adapter is empty.
        assertEquals(View.VISIBLE, popup().findViewById(R.id.now_placeholder_text).getVisibility());
        assertEquals(0, ((RecyclerView) popup().findViewById(R.id.now_recycler_view)).getAdapter().getItemCount());

        // Marea Alta's Saturday session (60 minutes) started ten minutes ago.
        final long start = System.currentTimeMillis() / 60000 * 60000 - 600000;
        // Only schedule entry 3 of the event gets the new date, so it is the one session inside
        // the current window.
        server = TestHost.serveEdited(data -> data.getAsJsonObject("eventData")
                .getAsJsonObject("5d8bab482c014d25f0226f3b").getAsJsonArray("schedule").get(3)
                .getAsJsonObject().addProperty("date", TestHost.serverDate(start)));
        TestHost.openMain().findViewById(R.id.now_image).performClick();
        final RecyclerView playing = popup().findViewById(R.id.now_recycler_view);
        TestHost.waitFor(() -> playing.getChildCount() == 1);
        assertEquals("Marea Alta", text(playing.getChildAt(0), R.id.now_title));
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
        // The shown span runs from start to start + 3600000 ms (one hour), so a start of 12:24
        // reads "12:24 - 13:24" in the default time zone.
        assertEquals(hour.format(new Date(start)) + " - " + hour.format(new Date(start + 3600000)),
                text(playing.getChildAt(0), R.id.now_schedule));
        assertEquals(View.GONE, popup().findViewById(R.id.now_placeholder_text).getVisibility());
    }

    @Test
    public void weatherShowsTheForecastAtTheFirstVenue() {
        NavigationDrawActivity main = TestHost.openMain();
        main.findViewById(R.id.weather_image).performClick();
        final View weather = popup();
        // Ending in "°" marks that the forecast has arrived.
        TestHost.waitFor(() -> text(weather, R.id.weather_placeholder_text).endsWith("°"));
        // Ciudad de México's entry: the first venue is the Autódromo.
        assertEquals("21.5°", text(weather, R.id.weather_placeholder_text));
        assertEquals("Humedad: 40", text(weather, R.id.weather_humidity));
        assertEquals("nubes dispersas", text(weather, R.id.weather_description));
        // The icon ("03d") replaces the placeholder shape.
        TestHost.waitFor(() -> ((ImageView) weather.findViewById(R.id.weather_icon)).getDrawable() instanceof BitmapDrawable);
    }
}
