/*
 * Checks that the event list shows the two events from the shipped data, and that picking one
 * stores its id and opens the main screen. The test then builds NavigationDrawActivity from the
 * recorded intent. It confirms the line-up is the picked event's, not the manifest's default.
 * TestHost.start() runs before each test, and waitFor pumps the main looper until the server's
 * answers are bound.
 */
package com.selvatec.festivalsandroid.events;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventListActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void listsTheEventsAndOpensThePickedOne() {
        EventListActivity list = Robolectric.buildActivity(EventListActivity.class).setup().get();
        final RecyclerView events = list.findViewById(R.id.event_list);
        // Requires exactly two rows, so extra or missing events in the data fail the wait with a
        // timeout.
        TestHost.waitFor(() -> events.getChildCount() == 2);
        assertEquals("Festival Corona 2027", name(events, 0, R.id.event_name));
        assertEquals("Corona Sesiones Monterrey 2027", name(events, 1, R.id.event_name));

        events.getChildAt(1).performClick();
        // The id is stored before the next screen starts, and the main screen reads it from there.
        assertEquals("5d8bab482c014d25f0226f4c", AppPreferences.with(list).getString("key-event-id", ""));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NavigationDrawActivity.class.getName(), next.getComponent().getClassName());

        // The main screen shows the line-up of the picked event.
        NavigationDrawActivity main = Robolectric.buildActivity(NavigationDrawActivity.class, next).setup().get();
        // The picked event's line-up has two acts; the first findViewById check guards against the
        // fragment not yet being attached.
        TestHost.waitFor(() -> main.findViewById(R.id.lineupList) != null
                && ((RecyclerView) main.findViewById(R.id.lineupList)).getChildCount() == 2);
        RecyclerView lineup = main.findViewById(R.id.lineupList);
        assertEquals("Vértigo Sur", name(lineup, 0, R.id.content));
        assertEquals("Luna Roja", name(lineup, 1, R.id.content));
    }

    /**
     * getChildAt indexes laid-out children, not adapter positions, so this only works while every
     * row asked for is on screen.
     */
    private static String name(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
