/*
 * Tests the lineup grid on the main screen: nine cells in two columns, and a tap that opens
 * ArtistDetailActivity with the tapped Artist. The last cell, "Y muchos más", starts nothing. The
 * second test puts the event id straight into AppPreferences, then pauses, resumes and destroys
 * the activity while lineup loads may still be pending. It passes as long as nothing throws.
 */
package com.selvatec.festivalsandroid.program.lineup;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LineupFragmentTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void showsTheLineUpInTwoColumnsAndOpensATappedArtist() {
        NavigationDrawActivity main = TestHost.openMain();
        final RecyclerView list = main.findViewById(R.id.lineupList);
        // Nine entries, including the last one at position 8.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Los Satélites", name(list.getChildAt(0)));
        assertEquals("Marea Alta", name(list.getChildAt(1)));

        // Drops intents recorded while the main activity opened, so the next read returns this
        // click's intent.
        shadowOf(main).clearNextStartedActivities();
        list.getChildAt(1).performClick();
        Intent artist = shadowOf(main).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("Marea Alta", ((Artist) artist.getSerializableExtra("item")).name);

        // The last entry ("Y muchos más", order -1) opens nothing.
        list.scrollToPosition(8);
        // The cell at position 8 is laid out only after the scroll, so findViewByPosition is
        // polled.
        TestHost.waitFor(() -> list.getLayoutManager().findViewByPosition(8) != null);
        View more = list.getLayoutManager().findViewByPosition(8);
        assertEquals("Y muchos más", name(more));
        more.performClick();
        // null means the click recorded no started activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void leavingWhileAnEarlierLoadIsPendingIsQuiet() {
        // Stores the event id under "key-event-id" so the activity starts with an event chosen.
        AppPreferences.with(RuntimeEnvironment.getApplication()).putString("key-event-id", "5d8bab482c014d25f0226f3b");
        ActivityController<NavigationDrawActivity> main = Robolectric.buildActivity(NavigationDrawActivity.class).setup();
        TestHost.waitFor(() -> main.get().findViewById(R.id.lineupList) != null
                && ((RecyclerView) main.get().findViewById(R.id.lineupList)).getChildCount() > 0);
        TestHost.settle(300);
        // Each return to the screen loads the line-up again; the app is then left before they answer.
        main.pause().resume().pause().resume();
        // Destroyed right after the last resume, so the answers arrive after the activity is gone;
        // settle(500) lets them arrive, and any exception fails the test.
        main.pause().stop().destroy();
        TestHost.settle(500);
    }

    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.content)).getText().toString();
    }
}
