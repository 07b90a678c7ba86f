/*
 * Checks UserSession, reached through UserSession.with: sign-in needs a token, favourites are
 * tracked per artist (in memory while signed out, from stored rows while signed in), and ratings
 * are looked up by session id. One test clears the static sInstances map by reflection, so that
 * with() builds a new session as after a restart.
 */
package com.selvatec.festivalsandroid.utils;

import android.app.Application;

import com.google.gson.Gson;
import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private static final String EVENT = "5d8bab482c014d25f0226f3b";

    private Application app;

    @Before
    public void setUp() {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void signInNeedsATokenAndSignOutClearsIt() {
        UserSession session = UserSession.with(app);
        // This constructor sets no token, so the session stays signed out.
        session.signIn(new User("Ana", "ana@example.com", null, null, null));
        assertFalse(session.isSignedIn());
        assertNull(session.getAuthToken());

        // Gson fills the token from the JSON, which is what signing in needs.
        session.signIn(new Gson().fromJson("{\"name\":\"Ana\",\"email\":\"ana@example.com\",\"token\":\"t-1\"}", User.class));
        assertTrue(session.isSignedIn());
        assertEquals("ana@example.com", session.currentUser().getEmail());
        assertEquals("t-1", session.getAuthToken());

        session.signOut();
        assertFalse(session.isSignedIn());
        assertNull(session.currentUser());
        assertNull(session.getAuthToken());
    }

    @Test
    public void favouritesGoByArtist() throws Exception {
        List<Schedule> schedules = WebService.with(app).cached.scheduleList(EVENT).execute().body();
        // Indexes 4 and 6 are two sessions of the same artist, while index 0 is a different
        // artist.
        Schedule vertigo = schedules.get(0), satelites = schedules.get(4), satelitesAcoustic = schedules.get(6);
        UserSession session = UserSession.with(app);

        // Signed out, they are kept in memory, no rows stored.
        session.addArtistFavorite(satelites.artist);
        // A favourite artist marks all its sessions, including the other one.
        assertTrue(session.hasScheduleFavorite(satelitesAcoustic));
        assertFalse(session.hasFavorite(vertigo));
        // Signed out, no row is stored, so there is none to return.
        assertNull(session.getArtistFavorite(satelites.artist));
        session.removeArtistFavorite(satelites.artist);
        assertFalse(session.hasScheduleFavorite(satelites));

        // Signed in, the stored rows mark the artist, also after a restart.
        TestHost.signIn("Ana", "ana@example.com");
        // Stores the row straight through the helper, not through the session.
        long id = UserFavoritesHelper.with(app).addFavorite(satelites, session.currentUser(), EVENT);
        // With the map emptied, the next with() must read favourites back from storage.
        Field instances = UserSession.class.getDeclaredField("sInstances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        session = UserSession.with(app);
        assertTrue(session.hasScheduleFavorite(satelitesAcoustic));
        // The returned row is the one stored above.
        assertEquals(id, session.getArtistFavorite(satelites.artist).getId());

        session.addArtistFavorite(vertigo.artist);
        String token = session.getAuthToken();
        // A favourite added while signed in also reaches the user record TestHost keeps for the
        // token, which the test polls for the artist entry.
        TestHost.waitFor(() -> TestHost.storedUser(token).contains("\"artistID\":\"" + vertigo.artist._id + "\",\"favorite\":true"));

        // Signing out drops favourites from both paths: the artist added in session and the stored
        // row.
        session.signOut();
        assertFalse(session.hasScheduleFavorite(vertigo));
        assertNull(session.getArtistFavorite(satelites.artist));
    }

    @Test
    public void ratingsAreKeptPerSession() {
        UserSession session = UserSession.with(app);
        Schedule rated = new Schedule();
        rated._id = "5d8bb2b02c014d25f0220201";
        // An unrated session reads 0, as do a session without id and null.
        assertEquals(0f, session.getRating(rated), 0f);

        // A Feedback pairs a session id with its rating.
        session.addRating(new User.Feedback(rated._id, 4f));
        assertEquals(4f, session.getRating(rated), 0f);
        assertEquals(0f, session.getRating(new Schedule()), 0f);
        assertEquals(0f, session.getRating(null), 0f);
    }
}
