/*
 * Tests the grid tab of the program view: a row of day tabs, each showing that day's grid picture
 * or, when the day has none, a placeholder. The day tabs stay visible either way. The second test
 * removes the second gridView entry through TestHost.serveEdited, so Sunday has no picture. It
 * stops the returned server in a finally block.
 */
package com.selvatec.festivalsandroid.program.grid;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.FestivalServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GridFragmentTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void showsEachDaysGridOrThePlaceholder() {
        final NavigationDrawActivity main = TestHost.openMain();
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        TestHost.waitFor(() -> main.findViewById(R.id.grid_tabs) != null);
        TabLayout days = main.findViewById(R.id.grid_tabs);
        assertEquals("Sábado 13", days.getTabAt(0).getText());
        assertEquals("Domingo 14", days.getTabAt(1).getText());

        // Saturday has its grid picture, loaded from the image host.
        final ImageView grid = main.findViewById(R.id.grid_image);
        // The picture loads asynchronously, so visibility is checked only once a drawable is set.
        TestHost.waitFor(() -> grid.getDrawable() != null);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.grid_placeholder).getVisibility());

        // Sunday's entry has no picture; the day tabs stay, so Saturday can be picked again.
        days.getTabAt(1).select();
        // Switching days updates visibility at once, with no wait.
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.grid_placeholder).getVisibility());
        assertEquals(View.VISIBLE, days.getVisibility());
        days.getTabAt(0).select();
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void aDayPastTheGridPicturesShowsThePlaceholder() {
        // remove(1) drops the second gridView entry of the first event, leaving nothing for the
        // second day tab.
        FestivalServer server = TestHost.serveEdited(data -> data.getAsJsonArray("events").get(0).getAsJsonObject()
                .getAsJsonArray("gridView").remove(1));
        try {
            final NavigationDrawActivity main = TestHost.openMain();
            ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
            TestHost.waitFor(() -> main.findViewById(R.id.grid_tabs) != null);
            ((TabLayout) main.findViewById(R.id.grid_tabs)).getTabAt(1).select();
            assertEquals(View.VISIBLE, main.findViewById(R.id.grid_placeholder).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the edited server never outlives this test.
            server.stop();
        }
    }
}
