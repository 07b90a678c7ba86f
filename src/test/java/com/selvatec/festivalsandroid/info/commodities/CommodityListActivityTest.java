/*
 * Robolectric tests that open the main screen's info tab, tap its rows to capture the intents they
 * start, and build CommodityListActivity or CommodityDetailActivity from those intents. infoTab
 * must run first, since it starts TestHost and leaves the info list on screen. tap then takes the
 * next started intent, and names turns an intent into the adapter's commodity names once the list
 * has loaded. The tests check list order, direct opening of a lone commodity, refresh spacing,
 * recreation of a detail looked up by id, and that screens close when their entry or id is
 * unknown.
 */
package com.selvatec.festivalsandroid.info.commodities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommodityListActivityTest {

    @Test
    public void listsTheEntrysCommoditiesInOrderAndOpensASingleOneDirectly() {
        NavigationDrawActivity main = infoTab();
        List<String> ordered = Arrays.asList("Cervecería", "Tacos El Güero", "Tienda oficial");
        // Row 5 opens the food list; its intent is reused below as the base for derived intents.
        Intent food = tap(main, 5);
        assertEquals(ordered, names(food));
        // The map opens the list by category, the entry's title, and no entry.
        assertEquals(ordered, names(new Intent(food).putExtra("category", "Comida y bebida").putExtra("info", (String) null)));

        // Row 6 leads to a list with a single commodity, which skips the list and starts that
        // commodity's detail.
        CommodityListActivity cash = Robolectric.buildActivity(CommodityListActivity.class, tap(main, 6)).setup().get();
        // The started intent is read only once the list is finishing, so the detail intent is
        // already queued.
        TestHost.waitFor(cash::isFinishing);
        assertEquals("Cajero automático", ((Commodity) shadowOf(cash).getNextStartedActivity().getSerializableExtra("commodity")).getName());
    }

    @Test
    public void listWithoutItsEntryClosesAndARefreshKeepsItsSpacing() {
        NavigationDrawActivity main = infoTab();
        Intent food = tap(main, 5);
        Activity list = Robolectric.buildActivity(CommodityListActivity.class, food).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view_commodities);
        // Three rows, matching the three ordered names of the first test, before the pull.
        TestHost.waitFor(() -> recycler.getChildCount() == 3);
        SwipeRefreshLayout refresh = list.findViewById(R.id.swipe_container_commodities);
        TestHost.pull(refresh);
        TestHost.waitFor(() -> !refresh.isRefreshing());
        // One decoration after the pull shows that a refresh does not add a second divider.
        assertEquals(1, recycler.getItemDecorationCount());

        // A category that matches no info entry, with no info title, leaves nothing to list, so
        // the activity closes.
        Activity unknown = Robolectric.buildActivity(CommodityListActivity.class,
                new Intent(food).putExtra("category", "Sin entrada").putExtra("info", (String) null)).setup().get();
        TestHost.waitFor(unknown::isFinishing);
    }

    @Test
    public void detailByIdIsLookedUpAgainWhenRecreatedAndClosesWithoutIt() throws IOException {
        NavigationDrawActivity main = infoTab();
        // The event comes from the list intent so the detail gets the same event and its layout.
        Event event = (Event) tap(main, 5).getSerializableExtra("event");
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class)
                .putExtra("event", event).putExtra("layout", event.layout).putExtra("commodity-id", "5d8bb4d02c014d25f0220403");
        // While this socket is open the lookup gets no answer; try-with-resources closes it before
        // the unknown-id case.
        try (ServerSocket silent = TestHost.silentProxy()) {
            // Recreated before the lookup answers.
            ActivityController<CommodityDetailActivity> detail = Robolectric.buildActivity(CommodityDetailActivity.class, byId).setup();
            // Starting the host again lets the recreated activity's own lookup answer, and only
            // that lookup can fill in the name.
            TestHost.start();
            detail.recreate();
            TestHost.waitFor(() -> "Tienda oficial".contentEquals(((TextView) detail.get().findViewById(R.id.commodity_detail_name)).getText()));
            // Recreated once shown: one social bar.
            detail.recreate();
            // A second recreation with the data already shown must still hold exactly one social
            // bar.
            assertEquals(1, ((ViewGroup) detail.get().findViewById(R.id.commodity_detail_social_container)).getChildCount());
        }

        // An id that matches no commodity ends the detail screen.
        Activity unknown = Robolectric.buildActivity(CommodityDetailActivity.class,
                new Intent(byId).putExtra("commodity-id", "no-existe")).setup().get();
        TestHost.waitFor(unknown::isFinishing);
    }

    private static NavigationDrawActivity infoTab() {
        TestHost.start();
        NavigationDrawActivity main = TestHost.openMain();
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_info).performClick();
        TestHost.waitFor(() -> main.findViewById(R.id.info_list) != null);
        return main;
    }

    private static Intent tap(NavigationDrawActivity main, int position) {
        TestHost.row(main.findViewById(R.id.info_list), position).performClick();
        // Robolectric's getNextStartedActivity removes the intent it returns, so each tap reads
        // only the intent it caused.
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> names(Intent intent) {
        Activity list = Robolectric.buildActivity(CommodityListActivity.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view_commodities);
        // Names are read only after at least one commodity has reached the adapter.
        TestHost.waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (Commodity commodity : ((CommodityRecyclerViewAdapter) recycler.getAdapter()).getData()) names.add(commodity.getName());
        return names;
    }
}
