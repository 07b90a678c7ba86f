/*
 * Checks the favourite rows UserFavoritesHelper stores: rows belong to one user and one event,
 * adding the same session twice returns the same id, sessions and commodities get different type
 * ids, removing an artist spans events but not users, and bad input returns -1. rows() turns
 * results into "id:type" strings, so ids, order and types are compared in one assertion.
 */
package com.selvatec.festivalsandroid.utils;

import com.google.gson.Gson;
import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserFavoritesHelperTest {

    @Test
    public void rowsPerUserAndEventAddListRemoveAndFailures() {
        // Runs without TestHost.start, against the database of the test's own Robolectric
        // application.
        UserFavoritesHelper helper = UserFavoritesHelper.with(RuntimeEnvironment.getApplication());
        User ana = new User("Ana", "ana@example.com", null, null, null);
        User bea = new User("Bea", "bea@example.com", null, null, null);
        Schedule satelites = session("s1", "a1");
        // Gson accepts the single-quoted JSON because its fromJson parses leniently.
        Commodity tacos = new Gson().fromJson("{'_id':'c1','name':'Tacos'}", Commodity.class);

        long first = helper.addFavorite(satelites, ana, "e1");
        // A repeated add returns the existing row's id instead of adding a row.
        assertEquals(first, helper.addFavorite(satelites, ana, "e1"));
        long second = helper.addFavorite(session("s2", "a2"), ana, "e1");
        long commodity = helper.addFavorite(tacos, ana, "e1");
        // The same session for another event and for another user each get their own row.
        helper.addFavorite(satelites, ana, "e2");
        helper.addFavorite(satelites, bea, "e1");
        // Rows come back in insertion order, with type 0 for sessions and 1 for the commodity.
        assertEquals(Arrays.asList(first + ":0", second + ":0", commodity + ":1"), rows(helper.getUserFavoritesByEventId(ana, "e1")));
        assertEquals(1, helper.getUserFavoritesByEventId(ana, "e2").size());
        assertEquals(1, helper.getUserFavoritesByEventId(bea, "e1").size());

        // An artist's sessions go in every event, for that user only.
        helper.removeFavorite(satelites.artist, ana);
        // A commodity is removed by itself.
        helper.removeFavorite(tacos, ana);
        // Only the session of the other artist, a2, is left.
        assertEquals(Arrays.asList(second + ":0"), rows(helper.getUserFavoritesByEventId(ana, "e1")));
        assertEquals(0, helper.getUserFavoritesByEventId(ana, "e2").size());
        assertEquals(1, helper.getUserFavoritesByEventId(bea, "e1").size());

        // Each of these adds returns -1: a null user, an empty User, a null session and an empty
        // Commodity.
        assertEquals(-1, helper.addFavorite(satelites, null, "e1"));
        assertEquals(-1, helper.addFavorite(satelites, new User(), "e1"));
        assertEquals(-1, helper.addFavorite((Schedule) null, ana, "e1"));
        assertEquals(-1, helper.addFavorite(new Commodity(), ana, "e1"));
    }

    /**
     * The id also fills the constructor's first argument; _id on the session and on its artist is
     * set explicitly.
     */
    private static Schedule session(String id, String artistId) {
        Artist artist = new Artist();
        artist._id = artistId;
        Schedule schedule = new Schedule(id, artist);
        schedule._id = id;
        return schedule;
    }

    /** "id:type" of each row. */
    private static List<String> rows(List<Favorite> favorites) {
        List<String> rows = new ArrayList<>();
        for (Favorite favorite : favorites) rows.add(favorite.getId() + ":" + favorite.getTypeId());
        return rows;
    }
}
