package com.selvatec.festivalsandroid.info.commodities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommodityListActivityTest {

    @Test
    public void listsTheEntrysCommoditiesInOrderAndOpensASingleOneDirectly() {
        TestHost.start();
        NavigationDrawActivity main = TestHost.openMain();
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_info).performClick();
        TestHost.waitFor(() -> main.findViewById(R.id.info_list) != null);
        List<String> ordered = Arrays.asList("Cervecería", "Tacos El Güero", "Tienda oficial");
        Intent food = tap(main, 5);
        assertEquals(ordered, names(food));
        // The map opens the list by category, the entry's title, and no entry.
        assertEquals(ordered, names(new Intent(food).putExtra("category", "Comida y bebida").putExtra("info", (String) null)));

        CommodityListActivity cash = Robolectric.buildActivity(CommodityListActivity.class, tap(main, 6)).setup().get();
        TestHost.waitFor(cash::isFinishing);
        assertEquals("Cajero automático", ((Commodity) shadowOf(cash).getNextStartedActivity().getSerializableExtra("commodity")).getName());
    }

    private static Intent tap(NavigationDrawActivity main, int position) {
        TestHost.row(main.findViewById(R.id.info_list), position).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> names(Intent intent) {
        Activity list = Robolectric.buildActivity(CommodityListActivity.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view_commodities);
        TestHost.waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (Commodity commodity : ((CommodityRecyclerViewAdapter) recycler.getAdapter()).getData()) names.add(commodity.getName());
        return names;
    }
}
