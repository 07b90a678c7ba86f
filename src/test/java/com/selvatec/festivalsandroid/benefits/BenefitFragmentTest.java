/*
 * Drives a Plus build through the splash, the event list and the first event's main screen, then
 * exercises the benefits tab and the info entry that opens BenefitActivity. Every test starts from
 * TestHost.start() plus an IsPlus flag in the live manifest metadata, and benefitsTab() performs
 * the navigation. Each click is checked by taking the next started intent from the shadow and,
 * where needed, building the target activity from it. One test also serves edited data for a
 * second pass, and it stops that server at the end.
 */
package com.selvatec.festivalsandroid.benefits;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.SplashActivity;
import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.events.EventListActivity;
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import stubserver.FestivalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BenefitFragmentTest {

    @Before
    public void setUp() {
        TestHost.start();
        // A Plus build: its bottom bar has the benefits tab.
        Application app = RuntimeEnvironment.getApplication();
        // The flag must be set before SplashActivity is built, because the splash decides at
        // creation whether to go to the event list.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("com.selvatec.festivalsandroid.IsPlus", true);
    }

    @Test
    public void benefitsTabAndInfoEntryOpenTheDetail() {
        NavigationDrawActivity main = benefitsTab();
        // The banner image is set by the time the list has four items, so no wait is needed for
        // it.
        assertNotNull(((ImageView) main.findViewById(R.id.banner)).getDrawable());
        RecyclerView list = main.findViewById(R.id.benefit_list);
        // TestHost.row scrolls position 3 into view first, since only laid-out rows have view
        // holders.
        assertEquals("Descuento en mercancía", ((TextView) TestHost.row(list, 3).findViewById(R.id.benefit_item_title)).getText().toString());
        TestHost.row(list, 2).performClick();
        // Building the detail activity from the recorded intent is how its extras reach it;
        // Robolectric does not start activities on its own.
        Activity detail = Robolectric.buildActivity(BenefitDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Acceso rápido", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        // The icon is loaded asynchronously, so the main looper has to be pumped until it arrives.
        TestHost.waitFor(() -> ((ImageView) detail.findViewById(R.id.benefit_detail_icon)).getDrawable() != null);

        main.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_info).performClick();
        TestHost.waitFor(() -> main.findViewById(R.id.info_list) != null);
        // Info row 1 is the entry that starts BenefitActivity for the event.
        TestHost.row(main.findViewById(R.id.info_list), 1).performClick();
        // Recreated, it keeps one list.
        BenefitActivity info = Robolectric.buildActivity(BenefitActivity.class, shadowOf(main).getNextStartedActivity()).setup().recreate().get();
        // Recreating restores the fragment from saved state, and the activity must not add a
        // second one on top of it.
        assertEquals(1, info.getSupportFragmentManager().getFragments().size());
        RecyclerView infoList = info.findViewById(R.id.benefit_list);
        // The list is filled from a server answer, so the test waits for the same four items the
        // benefits tab shows.
        TestHost.waitFor(() -> infoList.getAdapter().getItemCount() == 4);
        // Unlike the benefits tab, where the banner has an image, BenefitActivity opened from info
        // hides it.
        assertEquals(View.GONE, info.findViewById(R.id.banner).getVisibility());
        TestHost.row(infoList, 0).performClick();
        // The detail intent carries the picked Benefit as a serializable "item" extra.
        assertEquals("Concierge", ((Benefit) shadowOf(info).getNextStartedActivity().getSerializableExtra("item")).title);
    }

    @Test
    public void conciergeAndMesasAskForTheOverlayOnlyWithConcierge() {
        NavigationDrawActivity main = benefitsTab();
        RecyclerView list = main.findViewById(R.id.benefit_list);
        // Without overlay permission, rows 0 and 1 both send the user to the system screen that
        // grants it for this package.
        for (int position = 0; position < 2; position++) {
            TestHost.row(list, position).performClick();
            Intent overlay = shadowOf(main).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
            assertEquals("package:com.selvatec.festivalsandroid.corona17", overlay.getDataString());
        }
        // Once overlays are allowed, row 0 starts nothing, while row 2 is not affected by the
        // permission at all.
        ShadowSettings.setCanDrawOverlays(true);
        TestHost.row(list, 0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        TestHost.row(list, 2).performClick();
        assertEquals("Acceso rápido", detailOf(main));

        // With concierge false on the first event, row 0 opens an ordinary detail instead of
        // asking for the overlay. The overlay is still allowed here, so this shows the flag, not
        // the permission, changed the outcome.
        FestivalServer server = TestHost.serveEdited(data -> data.getAsJsonArray("events").get(0).getAsJsonObject().addProperty("concierge", false));
        NavigationDrawActivity plain = benefitsTab();
        TestHost.row(plain.findViewById(R.id.benefit_list), 0).performClick();
        assertEquals("Concierge", detailOf(plain));
        // The shared server stays running; the next start() points the proxy back at it.
        server.stop();
    }

    /**
     * Asserts the next intent targets BenefitDetailActivity and returns the title of the Benefit
     * it carries.
     */
    private static String detailOf(Activity main) {
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BenefitDetailActivity.class.getName(), detail.getComponent().getClassName());
        return ((Benefit) detail.getSerializableExtra("item")).title;
    }

    /** Picks the first event in the Plus build's event list and opens its benefits tab. */
    private static NavigationDrawActivity benefitsTab() {
        // The splash only records its intent, so each next screen is built by hand from the one
        // before it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity events = Robolectric.buildActivity(EventListActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView eventList = events.findViewById(R.id.event_list);
        TestHost.waitFor(() -> eventList.getChildCount() > 0);
        eventList.getChildAt(0).performClick();
        NavigationDrawActivity main = Robolectric.buildActivity(NavigationDrawActivity.class,
                shadowOf(events).getNextStartedActivity()).setup().get();
        // Waiting for the line-up fragment ensures the bottom bar belongs to a fully set-up main
        // screen before it is clicked.
        TestHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("fragment-lineup") != null);
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_benefits).performClick();
        // Four benefits come from the shipped data. The loop that follows drains every intent
        // recorded so far, so callers see only intents from their own clicks.
        TestHost.waitFor(() -> main.findViewById(R.id.benefit_list) != null
                && ((RecyclerView) main.findViewById(R.id.benefit_list)).getAdapter().getItemCount() == 4);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }
}
