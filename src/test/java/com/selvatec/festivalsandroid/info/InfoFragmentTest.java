/*
 * Opens the main screen's info tab and follows each entry to the screen it starts, checking that
 * screen's content against the shipped or edited server data. infoTab, started and open form a
 * chain: click an info row, assert the class of the started intent, then build that activity from
 * it. One test serves two edited copies of the data in turn and pulls to refresh, so rows must
 * replace every part of their old content. Other tests check that a recreated event screen does
 * not duplicate its social bar, and that entries are routed by subschema.
 */
package com.selvatec.festivalsandroid.info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.benefits.BenefitActivity;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.info.cashless.CashlessDetailActivity;
import com.selvatec.festivalsandroid.info.cashless.CashlessListActivity;
import com.selvatec.festivalsandroid.info.commodities.CommodityDetailActivity;
import com.selvatec.festivalsandroid.info.commodities.CommodityListActivity;
import com.selvatec.festivalsandroid.info.commodities.CommodityRecyclerViewAdapter;
import com.selvatec.festivalsandroid.info.event.EventDetailActivity;
import com.selvatec.festivalsandroid.info.faq.FAQActivity;
import com.selvatec.festivalsandroid.info.sponsor.SponsorListActivity;
import com.selvatec.festivalsandroid.info.venues.VenueDetailActivity;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.FestivalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    @Before
    public void setUp() {
        TestHost.start();
        // Grants INTERNET to the application's shadow, so any check for it in the opened screens
        // sees it as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @Test
    public void eachInfoEntryOpensItsScreenWithItsContent() {
        // Signing in comes first, because the favourite toggled later is stored under the current
        // user.
        TestHost.signIn("Ana", "ana@example.com");
        NavigationDrawActivity main = infoTab();
        Activity venues = open(main, 0, VenueDetailActivity.class);
        RecyclerView venueList = venues.findViewById(R.id.venueList);
        // Two venues are served; the second is the one whose map and buttons are checked.
        TestHost.waitFor(() -> venueList.getChildCount() == 2);
        View special = venueList.getChildAt(1);
        // A one-element array lets the callback hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) special.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // Markers are added after the map is ready, so the wait covers both and requires exactly
        // one marker.
        TestHost.waitFor(() -> map[0] != null && map[0].getMarkers().size() == 1);
        assertEquals("Estacionamiento Puerta 6", map[0].getMarkers().get(0).getTitle());
        special.findViewById(R.id.venue_info_share).performClick();
        // The share intent carries the venue's coordinates as a geo: URI with six decimals each.
        assertEquals("geo:19.396800,-99.093400", shadowOf(venues).getNextStartedActivity().getDataString());
        special.findViewById(R.id.venue_info_uber).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(venues).getNextStartedActivity().getAction());

        // Info row 1 passes the current event's id to BenefitActivity as the "event-id" extra.
        assertEquals("5d8bab482c014d25f0226f3b", started(main, 1, BenefitActivity.class).getStringExtra("event-id"));

        // A phone has a browser for the playlist's link.
        Uri playlist = Uri.parse("https://playlist.festival.example/corona17");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        // Robolectric resolves no handler for a VIEW intent unless one is registered, so this
        // gives the playlist link somewhere to go.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, playlist), browser);
        TestHost.row(main.findViewById(R.id.info_list), 2).performClick();
        // Row 2 starts a VIEW intent carrying exactly the playlist URI.
        assertEquals(playlist, shadowOf(main).getNextStartedActivity().getData());

        Activity faq = open(main, 3, FAQActivity.class);
        RecyclerView questions = faq.findViewById(R.id.faq_recycler);
        // Both the three questions and the banner image arrive asynchronously, so the wait covers
        // both.
        TestHost.waitFor(() -> questions.getAdapter().getItemCount() == 3
                && ((ImageView) faq.findViewById(R.id.faq_concierge_banner)).getDrawable() != null);
        assertEquals("A las 12:00 los dos días.", text(questions.getChildAt(0), R.id.faq_item_answer));

        Activity cashless = open(main, 4, CashlessListActivity.class);
        // Each cashless page opens a detail whose image resource identifies which instructions it
        // shows.
        assertEquals(R.drawable.cashless_instructions_use, cashlessImage(cashless, R.id.layout_use));
        assertEquals(R.drawable.cashless_instructions_add, cashlessImage(cashless, R.id.layout_add));

        Activity food = open(main, 5, CommodityListActivity.class);
        RecyclerView commodities = food.findViewById(R.id.recycler_view_commodities);
        TestHost.waitFor(() -> commodities.getChildCount() == 3);
        commodities.getChildAt(0).performClick();
        Activity beer = Robolectric.buildActivity(CommodityDetailActivity.class, shadowOf(food).getNextStartedActivity()).setup().get();
        TestHost.settle(100);
        // The short settle gives the detail time to add its icons after setup.
        assertEquals(1, ((ViewGroup) beer.findViewById(R.id.iconsLayout)).getChildCount());
        TextView brief = beer.findViewById(R.id.commodity_brief);
        // The brief must be non-empty and reach a contrast ratio of at least 4.5 against the
        // colour actually drawn behind it, which is the WCAG AA level for body text.
        assertTrue(brief.length() > 0 && ColorUtils.calculateContrast(brief.getCurrentTextColor(), colourBehind(brief)) >= 4.5);
        beer.findViewById(R.id.commodity_detail_favorite_switch).performClick();
        // Toggling the switch stores one favourite for this event under the signed-in user, with
        // type id 1.
        assertEquals(1, UserFavoritesHelper.with(beer).getUserFavoritesByEventId(UserSession.with(beer).currentUser(),
                "5d8bab482c014d25f0226f3b").get(0).getTypeId());
        beer.findViewById(R.id.location_image_button).performClick();
        // The location button opens a screen for the commodity's place, passed as "item-id".
        assertEquals("5d8bb4d02c014d25f0220402", shadowOf(beer).getNextStartedActivity().getStringExtra("item-id"));

        Activity web = open(main, 7, IncrustedWebViewActivity.class);
        // Row 7 loads the configured page into the embedded WebView.
        assertEquals("http://www.festival.example/corona17/reglamento.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        Activity event = open(main, 8, EventDetailActivity.class);
        TestHost.waitFor(() -> ((ImageView) event.findViewById(R.id.eventImage)).getDrawable() != null);
        // The event detail shows four icons once its image has loaded.
        assertEquals(4, ((ViewGroup) event.findViewById(R.id.iconsLayout)).getChildCount());
        event.findViewById(R.id.shareImageButton).performClick();
        // Sharing goes through the Facebook share dialog, so the link is read from the platform
        // protocol extras of the intent it starts.
        assertEquals("http://www.festival.example/corona17", shadowOf(event).getNextStartedActivity()
                .getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));

        Activity sponsors = open(main, 9, SponsorListActivity.class);
        RecyclerView logos = sponsors.findViewById(R.id.sponsors_recycler);
        // The logos are loaded asynchronously. Row 1 must be laid out before it can be clicked,
        // and it opens the sponsor's site.
        TestHost.waitFor(() -> logos.getAdapter().getItemCount() == 5 && logos.getChildCount() > 1);
        logos.getChildAt(1).performClick();
        assertEquals("https://banco.festival.example", shadowOf(sponsors).getNextStartedActivity().getDataString());
    }

    @Test
    public void rowsShowOnlyTheirOwnVenueCommodityAndLogo() {
        // Food has eight stalls more, every other one without an image, so its list scrolls.
        FestivalServer before = TestHost.serveEdited(data -> {
            // The stalls live in the event's data, while the food info entry lists their ids; both
            // must grow for the new rows to show.
            JsonArray stalls = data.getAsJsonObject("eventData").getAsJsonObject("5d8bab482c014d25f0226f3b").getAsJsonArray("commodities");
            JsonArray food = data.getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonArray("info").get(5)
                    .getAsJsonObject().getAsJsonArray("commodities");
            // Each copy of the first stall gets its own id, name and order from 10 to 17. Even i
            // clears the image URL, so stalls 0, 2, 4 and 6 have no image. With the 3 shipped
            // stalls, that makes the 11 rows waited for below.
            for (int i = 0; i < 8; i++) {
                JsonObject stall = stalls.get(0).getAsJsonObject().deepCopy();
                stall.addProperty("_id", "stall" + i);
                stall.addProperty("name", "Puesto " + i);
                stall.addProperty("order", 10 + i);
                stall.getAsJsonObject("mainImg").addProperty("url", i % 2 == 0 ? "" : stall.getAsJsonObject("mainImg").get("url").getAsString());
                stalls.add(stall);
                food.add("stall" + i);
            }
        });
        NavigationDrawActivity main = infoTab();
        Activity venues = open(main, 0, VenueDetailActivity.class);
        RecyclerView venueList = venues.findViewById(R.id.venueList);
        TestHost.waitFor(() -> venueList.getChildCount() == 2);
        Activity food = open(main, 5, CommodityListActivity.class);
        RecyclerView commodities = food.findViewById(R.id.recycler_view_commodities);
        TestHost.waitFor(() -> commodities.getAdapter() != null && commodities.getAdapter().getItemCount() == 11);
        // Scrolling 100 px twelve times recycles holders, and every visible row is checked after
        // each step. A row with an image shows no title; a row without one shows its name and no
        // background left over from an earlier row.
        for (int step = 0; step < 12; step++) {
            commodities.scrollBy(0, 100);
            TestHost.settle(60);
            for (int row = 0; row < commodities.getChildCount(); row++) {
                CommodityRecyclerViewAdapter.ViewHolder tile = (CommodityRecyclerViewAdapter.ViewHolder) commodities.getChildViewHolder(commodities.getChildAt(row));
                boolean image = !tile.item.getMainImg().url.isEmpty();
                assertEquals(image ? "" : tile.item.getName(), tile.title.getText().toString());
                if (!image) assertNull(tile.background.getDrawable());
            }
        }
        Activity sponsors = open(main, 9, SponsorListActivity.class);
        RecyclerView logos = sponsors.findViewById(R.id.sponsors_recycler);
        // Waiting for the first logo to load makes its absence after the refresh meaningful.
        TestHost.waitFor(() -> logos.getChildCount() > 1 && logo(logos) != null);
        before.stop();

        // Now the venues come the other way round and the first sponsor has no logo.
        FestivalServer after = TestHost.serveEdited(data -> {
            JsonObject event = data.getAsJsonObject("eventData").getAsJsonObject("5d8bab482c014d25f0226f3b");
            JsonArray places = event.getAsJsonArray("newvenues").get(0).getAsJsonObject().getAsJsonArray("venues");
            // Moving the first venue to the end swaps the two venues' positions.
            places.add(places.remove(0));
            event.getAsJsonArray("sponsors").get(0).getAsJsonObject().getAsJsonArray("sponsors").get(0).getAsJsonObject().remove("mainImg");
        });
        // Pulling runs each list's refresh listener, which fetches again through the new proxy
        // without rebuilding the screens.
        TestHost.pull(venues.findViewById(R.id.swipe_container_venue));
        TestHost.pull(sponsors.findViewById(R.id.swipe_container_sponsors));
        // After the swap, position 1 holds the venue that used to be first.
        View plain = venueList.getChildAt(1);
        TestHost.waitFor(() -> "Autódromo de la Ciudad".equals(text(plain, R.id.venue_info_name)));
        // This venue hides the ride button, so a recycled row must not keep it visible.
        assertEquals(View.GONE, plain.findViewById(R.id.venue_info_uber).getVisibility());
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) plain.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // The reused map must drop the old marker, leaving exactly one, titled with the new venue.
        TestHost.waitFor(() -> map[0] != null && map[0].getMarkers().size() == 1
                && "Autódromo de la Ciudad".equals(map[0].getMarkers().get(0).getTitle()));
        // The logo is checked only after the sponsors refresh ends and pending image work settles,
        // so a late load cannot hide a leftover drawable.
        TestHost.waitFor(() -> !((SwipeRefreshLayout) sponsors.findViewById(R.id.swipe_container_sponsors)).isRefreshing());
        TestHost.settle(200);
        assertNull(logo(logos));
        after.stop();
    }

    @Test
    public void recreatedEventScreenKeepsOneSocialBar() {
        NavigationDrawActivity main = infoTab();
        ActivityController<EventDetailActivity> event = Robolectric.buildActivity(EventDetailActivity.class,
                started(main, 8, EventDetailActivity.class)).setup().recreate();
        // After recreation the social bar holds exactly one child, rather than one per creation.
        assertEquals(1, ((ViewGroup) event.get().findViewById(R.id.socialNetworks)).getChildCount());
    }

    @Test
    public void routesBySubschemaIgnoringCaseAndNothingForUnknown() {
        // Info is replaced by four entries whose subschemas differ in case from one another, plus
        // one name no screen handles.
        FestivalServer server = TestHost.serveEdited(data -> data.getAsJsonArray("events").get(0).getAsJsonObject().add("info",
                JsonParser.parseString("[{'title':'A','subschema':'FAQ'},{'title':'B','subschema':'WebContent'},"
                        + "{'title':'C','subschema':'Sponsors'},{'title':'D','subschema':'mapa secreto'}]")));
        NavigationDrawActivity main = infoTab();
        started(main, 0, FAQActivity.class);
        started(main, 1, IncrustedWebViewActivity.class);
        started(main, 2, SponsorListActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The earlier intents are drained first, so the null below shows that the unknown entry
        // started nothing.
        TestHost.row(main.findViewById(R.id.info_list), 3).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        server.stop();
    }

    private static NavigationDrawActivity infoTab() {
        // openMain waits for the line-up, so the bottom bar is ready to be clicked.
        NavigationDrawActivity main = TestHost.openMain();
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_info).performClick();
        TestHost.waitFor(() -> main.findViewById(R.id.info_list) != null);
        return main;
    }

    private static Intent started(NavigationDrawActivity main, int position, Class<? extends Activity> screen) {
        // row scrolls the entry into view, since entries past the screen have no view holder until
        // then.
        TestHost.row(main.findViewById(R.id.info_list), position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(NavigationDrawActivity main, int position, Class<T> screen) {
        // setup() runs the lifecycle through resume, so the screen has already started loading
        // when it is returned.
        return Robolectric.buildActivity(screen, started(main, position, screen)).setup().get();
    }

    private static int cashlessImage(Activity list, int page) {
        list.findViewById(page).performClick();
        Activity detail = Robolectric.buildActivity(CashlessDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // getCreatedFromResId returns the drawable resource the image view was given, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) detail.findViewById(R.id.cashless_photo_view)).getDrawable()).getCreatedFromResId();
    }

    /** The colour drawn behind a view: the nearest background, as its tint paints it. */
    private static int colourBehind(View view) {
        while (view.getBackground() == null) view = (View) view.getParent();
        // Walks up the parents to the nearest view with a background. A tint on that view
        // overrides the colour of its drawable, which is otherwise read as a ColorDrawable.
        ColorStateList tint = view.getBackgroundTintList();
        return tint != null ? tint.getDefaultColor() : ((ColorDrawable) view.getBackground()).getColor();
    }

    private static Object logo(RecyclerView list) {
        // Child 0 is the first laid-out row, the first sponsor while the list is at its top.
        return ((ImageView) list.getChildAt(0).findViewById(R.id.logo)).getDrawable();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
