/*
 * Robolectric tests of the map tab and the drawer's map entry against stub servers. mapTab and
 * mapOf get a GoogleMap from the DynamicMapFragment under the "fragment-map" tag. dynamic finds it
 * among that fragment's children when the drawer opens a tab container, and visible reads the
 * titles of shown markers. Each test swaps server or proxy between steps, so a main screen is
 * opened only after the server it should see is in place. Together they check the fallback to the
 * raw/map layer, overlays, marker clicks, filters, centring on an item, the image map, and that
 * leaving during a pending request throws nothing.
 */
package com.selvatec.festivalsandroid.map;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.WebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.FestivalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicMapFragmentTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void mapTabShowsTheLayerOrItsFallbacksAndOpensFeatures() {
        // The server's map fails before any answer is cached: the layer of raw/map is shown.
        NavigationDrawActivity offline = TestHost.openMain();
        // Serving and stopping at once leaves the app pointing at a server that no longer answers.
        TestHost.serve(Paths.get(TestHost.DATA)).stop();
        GoogleMap raw = mapTab(offline);
        TestHost.waitFor(() -> visible(raw).contains("Escenario Sol"));

        // The proxy goes to the shared server whose port is read from a system property.
        TestHost.useProxy(Integer.parseInt(System.getProperty(TestHost.SHARED_PORT)));
        NavigationDrawActivity main = TestHost.openMain();
        GoogleMap map = mapTab(main);
        // Both counts are awaited together because the markers and the ground overlay arrive with
        // the same layer.
        TestHost.waitFor(() -> visible(map).size() == 8 && map.getGroundOverlays().size() == 1);
        assertEquals(19.393583, map.getGroundOverlays().get(0).getBounds().southwest.latitude, 1e-6);
        assertNotNull(marker(map, "Escenario Corona").getIcon());

        // A marker for an area opens the commodity list by category, while a single commodity's
        // marker opens it by id.
        marker(map, "Zona de comida").click();
        assertEquals("Comida y bebida", shadowOf(main).getNextStartedActivity().getStringExtra("category"));
        marker(map, "Cajero automático").click();
        assertEquals("5d8bb4d02c014d25f0220404", shadowOf(main).getNextStartedActivity().getStringExtra("commodity-id"));
        filter(main, R.id.filter_stage);
        // Compared as sets so only which stages show matters, not their order.
        assertEquals(new HashSet<>(Arrays.asList("Escenario Corona", "Escenario Verde", "Carpa Club")), new HashSet<>(visible(map)));

        // An event without a GeoJson map shows its image.
        FestivalServer server = TestHost.serveEdited(data -> data.getAsJsonArray("events").get(0).getAsJsonObject().addProperty("mapType", "ImagenGrande"));
        NavigationDrawActivity image = TestHost.openMain();
        image.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_map).performClick();
        TestHost.waitFor(() -> image.findViewById(R.id.event_map_photo_view) != null
                && ((ImageView) image.findViewById(R.id.event_map_photo_view)).getDrawable() != null);
        assertTrue(image.getSupportFragmentManager().findFragmentByTag("fragment-map") instanceof ScrollableMapFragment);
        // So does the main screen opened on the bottom bar's map item.
        NavigationDrawActivity selected = Robolectric.buildActivity(NavigationDrawActivity.class,
                new Intent().putExtra("selection", R.id.menu_map)).setup().get();
        TestHost.waitFor(() -> selected.getSupportFragmentManager().findFragmentByTag("fragment-map") instanceof ScrollableMapFragment);
        // Stopped only after both screens have loaded the image map.
        server.stop();
    }

    @Test
    public void mapFallsBackWithoutAServerLayerAndFiltersWhateverItHolds() throws Exception {
        // Filtered before its layer arrives, then left while the request is pending.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The default handler is swapped so exceptions thrown on background threads are collected
        // instead of going unseen.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        TestHost.openMain();
        // A second main screen built directly is the one left while its map request is pending.
        ActivityController<NavigationDrawActivity> left = Robolectric.buildActivity(NavigationDrawActivity.class).setup();
        TestHost.waitFor(() -> left.get().findViewById(R.id.lineupList) != null);
        // With the silent proxy the layer request never answers, so the filter runs before any
        // layer exists.
        try (ServerSocket silent = TestHost.silentProxy()) {
            mapTab(left.get());
            filter(left.get(), R.id.filter_food);
            // The activity is torn down inside the try, while the request is still open.
            left.pause().stop().destroy();
        }
        // Waiting until the web service's HTTP client runs no calls, plus a short settle, gives
        // late callbacks time to reach the destroyed screen.
        TestHost.waitFor(() -> WebService.with(left.get()).httpClient.dispatcher().runningCallsCount() == 0);
        TestHost.settle(100);
        // The handler is restored before asserting, so a failure does not leave the collector
        // installed.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // Compared with an empty list so a failure prints the collected throwables.
        assertEquals(new ArrayList<Throwable>(), crashes);

        // The server answers with no layer: the layer of raw/map is shown.
        FestivalServer empty = TestHost.serveEdited(data -> data.getAsJsonObject("eventData")
                .getAsJsonObject("5d8bab482c014d25f0226f3b").add("map", new JsonArray()));
        GoogleMap raw = mapTab(TestHost.openMain());
        TestHost.waitFor(() -> visible(raw).contains("Escenario Sol"));
        empty.stop();

        // The overlay has no service type.
        FestivalServer untyped = TestHost.serveEdited(data -> data.getAsJsonObject("eventData")
                .getAsJsonObject("5d8bab482c014d25f0226f3b").getAsJsonArray("map").get(1).getAsJsonObject()
                .getAsJsonArray("features").get(0).getAsJsonObject().getAsJsonObject("properties").remove("service-type"));
        NavigationDrawActivity main = TestHost.openMain();
        GoogleMap map = mapTab(main);
        TestHost.waitFor(() -> visible(map).size() == 8);
        filter(main, R.id.filter_stage);
        // With the untyped feature the stage filter still shows the three stages.
        assertEquals(3, visible(map).size());
        untyped.stop();
    }

    @Test
    public void drawerMapCentresOnStageCommodityOrCategoryAndFilters() {
        NavigationDrawActivity stage = drawerMap("Carpa Club", "", TAGS.Feature.STAGE);
        // Opening on a stage selects the tab at position 1.
        assertEquals(1, ((TabLayout) stage.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        GoogleMap map = centred(stage, 19.4012, -99.0792);
        TestHost.waitFor(() -> visible(map).size() == 8);
        filter(stage, R.id.filter_food);
        assertEquals(Arrays.asList("Zona de comida"), visible(map));
        // filter_none hides every marker and filter_all brings back all eight.
        filter(stage, R.id.filter_none);
        assertTrue(visible(map).isEmpty());
        filter(stage, R.id.filter_all);
        assertEquals(8, visible(map).size());

        // A commodity with its own feature centres on that feature.
        centred(drawerMap("5d8bb4d02c014d25f0220404", "Cajeros", TAGS.Feature.COMMODITY), 19.3971, -99.0931);
        // A commodity with no feature of its own: its category's feature.
        centred(drawerMap("5d8bb4d02c014d25f0220402", "Comida y bebida", TAGS.Feature.COMMODITY), 19.4004, -99.0861);
    }

    /** The main screen as the location buttons open it. */
    private static NavigationDrawActivity drawerMap(String itemId, String category, TAGS.Feature feature) {
        // The event id is stored before the activity is built, since the activity opens the event
        // saved under this key.
        AppPreferences.with(RuntimeEnvironment.getApplication()).putString("key-event-id", "5d8bab482c014d25f0226f3b");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationDrawActivity.class)
                .putExtra("selection", R.id.menu_map_item).putExtra("item-id", itemId)
                .putExtra("category", category).putExtra("feature", feature);
        return Robolectric.buildActivity(NavigationDrawActivity.class, intent).setup().get();
    }

    private static GoogleMap centred(NavigationDrawActivity main, double latitude, double longitude) {
        // The map fragment is nested in the tab container and appears after it, so the helper
        // waits for it before asking for the map.
        TestHost.waitFor(() -> dynamic(main) != null);
        GoogleMap map = mapOf(dynamic(main));
        // Zoom 18 shows that the camera has moved to the item; the target is then checked to
        // within 1e-6 degrees.
        TestHost.waitFor(() -> map.getCameraPosition().zoom == 18f);
        assertEquals(latitude, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(longitude, map.getCameraPosition().target.longitude, 1e-6);
        return map;
    }

    private static Fragment dynamic(NavigationDrawActivity main) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag("fragment-map");
        // When no fragment has the tag, the loop runs over an empty list and null is returned,
        // which waitFor treats as not ready.
        for (Fragment tab : tabs == null ? new ArrayList<Fragment>() : tabs.getChildFragmentManager().getFragments()) {
            if (tab instanceof DynamicMapFragment) return tab;
        }
        return null;
    }

    private static void filter(NavigationDrawActivity main, int item) {
        main.findViewById(R.id.menu_map_filter).performClick();
        // The filter button shows a popup menu; its item is fired through the latest shadow popup,
        // then the map gets 100 ms to restyle.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        TestHost.settle(100);
    }

    private static GoogleMap mapTab(NavigationDrawActivity main) {
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_map).performClick();
        TestHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("fragment-map") != null);
        // Here the tagged fragment itself is the DynamicMapFragment, unlike the drawer case, which
        // looks among its children.
        return mapOf(main.getSupportFragmentManager().findFragmentByTag("fragment-map"));
    }

    private static GoogleMap mapOf(Fragment fragment) {
        // A one-element array lets the async callback hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((DynamicMapFragment) fragment).getMapAsync(m -> map[0] = m);
        TestHost.waitFor(() -> map[0] != null);
        return map[0];
    }

    /** Titles of the visible markers; maps-utils makes new markers when a style changes. */
    private static List<String> visible(GoogleMap map) {
        // Markers without a title are skipped, so only titled features count.
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible() && marker.getTitle() != null) titles.add(marker.getTitle());
        }
        return titles;
    }

    private static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) return marker;
        }
        // Failing with the title names the marker that was not found.
        throw new AssertionError("no marker " + title);
    }
}
