/*
 * Tests the profile tab's favourites list, which groups the signed-in user's favourites under a
 * header row per type. Sessions appear under "Artistas" and commodities under "Otros". Favourites
 * are stored through UserFavoritesHelper, and schedules and commodities are read synchronously
 * from WebService's cached API. The fragment is shown either through the main activity's bottom
 * navigation or added straight into a bare AppCompatActivity. The tests also check that row clicks
 * open the right detail activity, that toolbar logout ends the session, and that a recycled row
 * drops an earlier row's picture.
 */
package com.selvatec.festivalsandroid.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.info.commodities.CommodityDetailActivity;
import com.selvatec.festivalsandroid.login.LoginActivity;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.User;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Event id that scopes every API call and stored favourite in this class.
     */
    private static final String EVENT = "5d8bab482c014d25f0226f3b";

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void listsFavouritesBySectionOpensThemAndLogsOut() throws Exception {
        TestHost.signIn("Ana", "ana@example.com");
        NavigationDrawActivity main = TestHost.openMain();
        UserFavoritesHelper favorites = UserFavoritesHelper.with(main);
        // Waits until the helper reports that artist and a non-empty commodity map, so the
        // favourites below are added only after the helper's data has arrived.
        TestHost.waitFor(() -> favorites.getArtist("5d8bb1a02c014d25f0220101") != null && !favorites.isCommodityMapEmpty());

        WebService.ApiInterface api = WebService.with(main).cached;
        // execute() runs the call synchronously on the test thread; element 0 is the "Tacos El
        // Güero" row asserted below.
        Commodity tacos = api.commodityList(EVENT).execute().body().get(0);
        favorites.addFavorite(tacos, UserSession.with(main).currentUser(), EVENT);
        List<Schedule> schedules = api.scheduleList(EVENT).execute().body();
        // This session is marked through the activity's callback rather than addFavorite, the same
        // call its schedule button makes.
        main.onFavoriteButtonSet(schedules.get(4)); // Los Satélites, as its schedule button marks it

        main.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_profile).performClick();
        TestHost.settle(300);
        // settle(300) above lets the tab switch complete, so the fragment in
        // fragment_bottom_content is the profile one.
        Fragment profile = main.getSupportFragmentManager().findFragmentById(R.id.fragment_bottom_content);
        RecyclerView list = profile.getView().findViewById(R.id.profile_recycler_view);
        // Expected layout: header at 0, the session at 1 with its stage in text_news_description,
        // the second header at 2 and the commodity at 3.
        assertEquals("Artistas", text(list, 0, R.id.section_text));
        assertEquals("Los Satélites", text(list, 1, R.id.text_schedule_artist_name));
        assertEquals("Escenario Corona", text(list, 1, R.id.text_news_description));
        assertEquals("Otros", text(list, 2, R.id.section_text));
        assertEquals("Tacos El Güero", text(list, 3, R.id.text_schedule_artist_name));

        TestHost.row(list, 1).performClick();
        // An artist row passes the Artist in the "item" extra; a commodity row uses the
        // "commodity" extra.
        Intent artist = shadowOf(main).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("Los Satélites", ((Artist) artist.getSerializableExtra("item")).name);
        TestHost.row(list, 3).performClick();
        Intent commodity = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), commodity.getComponent().getClassName());
        assertEquals("Tacos El Güero", ((Commodity) commodity.getSerializableExtra("commodity")).getName());

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_logout, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserSession.with(main).isSignedIn());
        assertTrue(main.isFinishing());
    }

    @Test
    public void sectionsFollowTheFavouriteType() throws Exception {
        TestHost.signIn("Eva", "eva@example.com");
        // A bare AppCompatActivity hosts the fragment, so only the stored favourites shape the
        // list.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebService.ApiInterface api = WebService.with(host).cached;
        List<Commodity> commodities = api.commodityList(EVENT).execute().body();
        List<Schedule> schedules = api.scheduleList(EVENT).execute().body();
        UserFavoritesHelper favorites = UserFavoritesHelper.with(host);
        User user = UserSession.with(host).currentUser();
        // Added as commodity 1, schedule 0, commodity 0, schedule 2, yet both schedules are listed
        // first under "Artistas" and both commodities under "Otros". Within a section rows keep
        // insertion order, so Cervecería (commodity 1) comes before Tacos El Güero (commodity 0).
        favorites.addFavorite(commodities.get(1), user, EVENT);
        favorites.addFavorite(schedules.get(0), user, EVENT);
        favorites.addFavorite(commodities.get(0), user, EVENT);
        favorites.addFavorite(schedules.get(2), user, EVENT);

        ProfileFragment profile = ProfileFragment.newInstance(EVENT, null);
        // commitNow attaches the fragment synchronously, so getView is non-null on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        TestHost.settle(200);
        RecyclerView list = profile.getView().findViewById(R.id.profile_recycler_view);
        // Six items are two section headers plus four favourites.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Artistas", text(list, 0, R.id.section_text));
        assertEquals("Vértigo Sur", text(list, 1, R.id.text_schedule_artist_name));
        assertEquals("Luna Roja", text(list, 2, R.id.text_schedule_artist_name));
        assertEquals("Otros", text(list, 3, R.id.section_text));
        assertEquals("Cervecería", text(list, 4, R.id.text_schedule_artist_name));
        assertEquals("Tacos El Güero", text(list, 5, R.id.text_schedule_artist_name));
        // The type code -1 gets "Otros", the same label as the commodity section.
        assertEquals("Otros", Favorite.getTypeDescription(-1));
    }

    @Test
    public void aFavouriteWithoutPictureShowsNoneOnARecycledRow() throws Exception {
        TestHost.signIn("Eva", "eva@example.com");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Schedule> schedules = WebService.with(host).cached.scheduleList(EVENT).execute().body();
        UserFavoritesHelper favorites = UserFavoritesHelper.with(host);
        User user = UserSession.with(host).currentUser();
        for (Schedule schedule : schedules) {
            // Only sessions with an artist are added in the loop. The break at index 1 has none,
            // so it is added last and lands at the end of the list.
            if (schedule.artist != null) favorites.addFavorite(schedule, user, EVENT);
        }
        favorites.addFavorite(schedules.get(1), user, EVENT); // the break: no artist, no picture

        ProfileFragment profile = ProfileFragment.newInstance(EVENT, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        RecyclerView list = profile.getView().findViewById(R.id.profile_recycler_view);
        // Waits until a second row shows a loaded picture, so the rows later recycled for position
        // 11 have held a drawable.
        TestHost.waitFor(() -> list.getChildCount() > 1
                && ((ImageView) list.getChildAt(1).findViewById(R.id.image_schedule_artist)).getDrawable() != null);
        list.smoothScrollToPosition(11);
        TestHost.settle(1500);
        assertEquals("Cambio de escenario", text(list, 11, R.id.text_schedule_artist_name));
        // A null drawable shows the bind cleared the picture left by the recycled row.
        assertNull(((ImageView) TestHost.row(list, 11).findViewById(R.id.image_schedule_artist)).getDrawable());
    }

    /** The text of a view in the row, scrolled into view. */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) TestHost.row(list, position).findViewById(id)).getText().toString();
    }
}
