/*
 * Tests the artist detail screen reached from the lineup list. It checks the header fields and
 * social icons, and the session rows held by the "f-artist-schedule" fragment with their stage,
 * date, share and location buttons. It also checks the map that the main activity shows when
 * started by the location button. open builds the detail activity from the intent that a lineup
 * row click records, and sessions waits for the session list to reach a given row count.
 */
package com.selvatec.festivalsandroid.program.artistDetail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArtistDetailActivityTest {

    @Test
    public void lineupOpensTheArtistWithSessionsShareAndMapLocation() {
        TestHost.start();
        NavigationDrawActivity main = TestHost.openMain();
        ArtistDetailActivity artist = open(main, 0);
        RecyclerView sessions = sessions(artist, 2);
        TestHost.waitFor(() -> ((ImageView) artist.findViewById(R.id.artistImage)).getDrawable() != null);
        assertEquals("México", text(artist.findViewById(R.id.artistCountry)));
        assertEquals("Cuarteto de rock", text(artist.findViewById(R.id.artistDescription)).substring(0, 16));
        ViewGroup icons = artist.findViewById(R.id.iconsLayout);
        // Four icons. The one at index 1 starts an intent whose data is the profile URL asserted
        // next.
        assertEquals(4, icons.getChildCount());
        icons.getChildAt(1).performClick();
        assertEquals("https://twitter.com/lossatelites_example", shadowOf(artist).getNextStartedActivity().getDataString());

        View saturday = sessions.getChildAt(0);
        assertEquals("Escenario Corona", text(saturday.findViewById(R.id.kind)));
        // The hour cell holds day/month and time on two lines.
        assertEquals("13/11\n20:30", text(saturday.findViewById(R.id.hour)));
        assertEquals("Escenario Verde", text(sessions.getChildAt(1).findViewById(R.id.kind)));
        // Signed out: no favourite button, so nothing is stored.
        assertEquals(View.GONE, saturday.findViewById(R.id.favoriteSwitch).getVisibility());
        saturday.findViewById(R.id.shareImageButton).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, so the message is read from
        // the inner one.
        Intent send = shadowOf(artist).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Te recomiendo ver a Los Satélites en ¡Voy al Festival Corona 2027!\nhttp://www.festival.example/corona17",
                send.getStringExtra(Intent.EXTRA_TEXT));

        saturday.findViewById(R.id.locationImageButton).performClick();
        NavigationDrawActivity map = Robolectric.buildActivity(NavigationDrawActivity.class,
                shadowOf(artist).getNextStartedActivity()).setup().get();
        TestHost.waitFor(() -> stageMap(map) != null);
        // A one-element array lets the callback lambda store the map, since a lambda may only
        // capture effectively final locals.
        GoogleMap[] google = new GoogleMap[1];
        stageMap(map).getMapAsync(m -> google[0] = m);
        // Zoom 18 marks that the camera has moved to the venue. The coordinates are then compared
        // within 1e-6 degrees.
        TestHost.waitFor(() -> google[0] != null && google[0].getCameraPosition().zoom == 18f);
        assertEquals(19.4031, google[0].getCameraPosition().target.latitude, 1e-6);
        assertEquals(-99.0905, google[0].getCameraPosition().target.longitude, 1e-6);

        // An artist without sessions shows the "upcoming" row.
        assertEquals("Próximamente", text(sessions(open(main, 7), 1).getChildAt(0).findViewById(R.id.kind)));
    }

    @Test
    public void rotationKeepsOneSocialBar() {
        TestHost.start();
        NavigationDrawActivity main = TestHost.openMain();
        TestHost.row(main.findViewById(R.id.lineupList), 0).performClick();
        ActivityController<ArtistDetailActivity> artist = Robolectric.buildActivity(ArtistDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        artist.recreate();
        TestHost.settle(200);
        // Checked after recreate because the container must still hold exactly one child once the
        // activity is rebuilt.
        assertEquals(1, ((ViewGroup) artist.get().findViewById(R.id.socialNetworkContainer)).getChildCount());
    }

    private static ArtistDetailActivity open(NavigationDrawActivity main, int position) {
        TestHost.row(main.findViewById(R.id.lineupList), position).performClick();
        // getNextStartedActivity takes the oldest intent not yet read, so the row click must be
        // the only one pending.
        return Robolectric.buildActivity(ArtistDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView sessions(ArtistDetailActivity artist, int count) {
        // Polls until the fragment exists and its view, which is itself the RecyclerView, has
        // exactly count laid-out children.
        TestHost.waitFor(() -> artist.getSupportFragmentManager().findFragmentByTag("f-artist-schedule") != null
                && ((RecyclerView) artist.getSupportFragmentManager().findFragmentByTag("f-artist-schedule").getView()).getChildCount() == count);
        return (RecyclerView) artist.getSupportFragmentManager().findFragmentByTag("f-artist-schedule").getView();
    }

    private static SupportMapFragment stageMap(NavigationDrawActivity main) {
        // The map is a child fragment of "fragment-map". Until that fragment exists an empty list
        // is iterated and null comes back, which keeps waitFor polling.
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag("fragment-map");
        for (Fragment tab : tabs == null ? new java.util.ArrayList<Fragment>() : tabs.getChildFragmentManager().getFragments()) {
            if (tab instanceof SupportMapFragment) return (SupportMapFragment) tab;
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
