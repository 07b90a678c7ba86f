/*
 * Drives the schedule tab of the main screen under Robolectric, starting from what TestHost.start
 * prepares, and reads back what the schedule RecyclerView lays out. openSchedule selects the
 * second top tab and waits for rows, then stores the activity and list in fields that rows() and
 * picture() read, so each test calls it before those helpers. rows() flattens the visible children
 * into strings, so one assertion compares a whole day, stage headers included when grouping by
 * stage is on. The tests cover the day tabs, the favourites filter, opening an artist, a session
 * without an artist and the stage grouping.
 */
package com.selvatec.festivalsandroid.program.schedule;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.FestivalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that a whole day's list is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ScheduleFragmentTest {

    /**
     * Both fields stay null until openSchedule runs; rows() and picture() read them without a
     * check.
     */
    private NavigationDrawActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the state TestHost sets up.
        TestHost.start();
    }

    private void openSchedule() {
        main = TestHost.openMain();
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        // Polls until the schedule list exists and has laid out a row; looking it up any earlier
        // could give null or an empty list.
        TestHost.waitFor(() -> main.findViewById(R.id.scheduleList) != null
                && ((RecyclerView) main.findViewById(R.id.scheduleList)).getChildCount() > 0);
        list = main.findViewById(R.id.scheduleList);
    }

    /** The rows on screen: section headers in brackets, then session titles. */
    private List<String> rows() {
        // Runs 100 ms of queued main-looper work first, so a click or tab change made just before
        // shows in the layout when children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header rows carry section_text and session rows do not, so its presence picks the
            // form: a header "Escenario Verde" becomes "[Escenario Verde]", a session row gives
            // its title.
            TextView section = row.findViewById(R.id.section_text);
            rows.add(section != null ? "[" + section.getText() + "]"
                    : ((TextView) row.findViewById(R.id.text_schedule_artist_name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void showsTheDaysSessionsKeepsFavouritesAndOpensTheArtist() {
        // A user is signed in before the schedule opens; the favourite steps below act for that
        // user.
        TestHost.signIn("Ana", "ana@example.com");
        openSchedule();
        TabLayout days = main.findViewById(R.id.schedule_tabs);
        assertEquals("Sábado 13", days.getTabAt(0).getText());
        assertEquals("Domingo 14", days.getTabAt(1).getText());
        // The first day tab is shown by default, so these are Saturday's sessions in time order,
        // with the break at index 1.
        assertEquals(Arrays.asList("Vértigo Sur", "Cambio de escenario", "Luna Roja", "Marea Alta",
                "Los Satélites", "Nube Eléctrica"), rows());

        // The break has its own row: no artist picture, no favourite button.
        View pause = list.getChildAt(1);
        // The break row has no picture view at all, while its favourite layout exists but is
        // hidden.
        assertNull(pause.findViewById(R.id.image_schedule_artist));
        assertEquals(View.GONE, pause.findViewById(R.id.layout_schedule_break_favorite).getVisibility());

        // Favourites the third row, then favoriteSwitch on the main screen filters the list to
        // favourites, which leaves one row.
        list.getChildAt(2).findViewById(R.id.switch_schedule_favorite).performClick();
        main.findViewById(R.id.favoriteSwitch).performClick();
        assertEquals(Arrays.asList("Luna Roja"), rows());

        // Drops intents started earlier, so the next one read is the one the row click starts.
        shadowOf(main).clearNextStartedActivities();
        // After the filter, row 0 is the favourited session.
        list.getChildAt(0).performClick();
        Intent artist = shadowOf(main).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), artist.getComponent().getClassName());
        // The artist reaches the detail screen as a Serializable extra under "item".
        assertEquals("Luna Roja", ((Artist) artist.getSerializableExtra("item")).name);
    }

    @Test
    public void aSessionWithoutArtistShowsNoPictureWhenTheDayChanges() {
        // Sunday's first session has no artist.
        FestivalServer server = TestHost.serveEdited(data -> data.getAsJsonObject("eventData")
                .getAsJsonObject("5d8bab482c014d25f0226f3b").getAsJsonArray("schedule").get(6).getAsJsonObject().remove("artist"));
        // The finally block stops the edited server whatever the outcome, so its data do not reach
        // later tests.
        try {
            openSchedule();
            // Waits for a picture on every Saturday row but the break at row 1, so views that
            // Sunday may reuse already hold images; the check below then shows a picture being
            // cleared, not merely never loaded.
            TestHost.waitFor(() -> picture(0) != null && picture(2) != null && picture(3) != null
                    && picture(4) != null && picture(5) != null);
            ((TabLayout) main.findViewById(R.id.schedule_tabs)).getTabAt(1).select();
            TestHost.settle(300);
            // The edited session is Sunday's first row.
            assertEquals("Los Satélites (acústico)", rows().get(0));
            assertNull(picture(0));
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the drawable of a row's artist image; on the break row the view is absent and this
     * throws.
     */
    private Object picture(int row) {
        return ((ImageView) list.getChildAt(row).findViewById(R.id.image_schedule_artist)).getDrawable();
    }

    @Test
    public void ordersByTheEventsStageOrderWithASectionPerStage() {
        openSchedule();
        // Turns on grouping by stage: one header per stage, in the event's stage order rather than
        // by name (Corona, Verde, then Carpa), and within a stage the time order of the flat list,
        // e.g. Vértigo Sur, Cambio de escenario, Luna Roja.
        main.findViewById(R.id.switch_stage).performClick();
        assertEquals(Arrays.asList("[Escenario Corona]", "Marea Alta", "Los Satélites",
                "[Escenario Verde]", "Vértigo Sur", "Cambio de escenario", "Luna Roja",
                "[Carpa Club]", "Nube Eléctrica"), rows());

        ((TabLayout) main.findViewById(R.id.schedule_tabs)).getTabAt(1).select();
        // Grouping stays on across the change of day.
        assertEquals(Arrays.asList("[Escenario Corona]", "Ciudad Espejo", "Northern Lanterns",
                "[Escenario Verde]", "Los Satélites (acústico)", "Marea Alta",
                "[Carpa Club]", "Nube Eléctrica"), rows());

        // A second click goes back to the flat list: Sunday's five sessions in time order, without
        // headers.
        main.findViewById(R.id.switch_stage).performClick();
        assertEquals(Arrays.asList("Los Satélites (acústico)", "Ciudad Espejo", "Marea Alta",
                "Northern Lanterns", "Nube Eléctrica"), rows());
    }
}
