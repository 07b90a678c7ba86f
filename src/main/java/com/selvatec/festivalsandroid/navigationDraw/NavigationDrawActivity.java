/*
 * Hosts the main screen for the festival event whose id is stored in preferences. When no id is
 * stored, or the event cannot be loaded, it sends the user to the event list instead. setContent
 * fetches the event through Retrofit, first from the cached endpoint and then from the refresh
 * endpoint; only the first response builds the toolbar, drawer and bottom navigation, so every
 * handler that reads mEvent or mLayout depends on that response having arrived. Drawer rows and
 * bottom tabs both swap tagged fragments into fragment_bottom_content, sharing itemSelected to
 * ignore repeated picks. Fragment callbacks open detail activities with the event and layout as
 * extras, keep favorites, alarms and calendar entries in step, and show popups for schedules
 * playing now and for venue weather.
 */
package com.selvatec.festivalsandroid.navigationDraw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.maps.model.LatLng;
import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.selvatec.festivalsandroid.benefits.BenefitActivity;
import com.selvatec.festivalsandroid.benefits.BenefitDetailActivity;
import com.selvatec.festivalsandroid.benefits.BenefitFragment;
import com.selvatec.festivalsandroid.benefits.OnBenefitListFragmentInteractionListener;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.events.EventListActivity;
import com.selvatec.festivalsandroid.info.IncrustedWebViewActivity;
import com.selvatec.festivalsandroid.info.InfoFragment;
import com.selvatec.festivalsandroid.info.cashless.CashlessListActivity;
import com.selvatec.festivalsandroid.info.commodities.CommodityDetailActivity;
import com.selvatec.festivalsandroid.info.commodities.CommodityListActivity;
import com.selvatec.festivalsandroid.info.event.EventDetailActivity;
import com.selvatec.festivalsandroid.info.faq.FAQActivity;
import com.selvatec.festivalsandroid.info.sponsor.SponsorListActivity;
import com.selvatec.festivalsandroid.info.venues.VenueDetailActivity;
import com.selvatec.festivalsandroid.login.Login;
import com.selvatec.festivalsandroid.login.LoginActivity;
import com.selvatec.festivalsandroid.map.DynamicMapFragment;
import com.selvatec.festivalsandroid.map.ScrollableMapFragment;
import com.selvatec.festivalsandroid.map.TabMapFragment;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.NewVenue;
import com.selvatec.festivalsandroid.models.News;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.news.NewsDetailActivity;
import com.selvatec.festivalsandroid.news.NewsFragment;
import com.selvatec.festivalsandroid.news.OnNewsListFragmentInteractionListener;
import com.selvatec.festivalsandroid.profile.LoginFragment;
import com.selvatec.festivalsandroid.profile.OnFavoriteListFragmentInteractionListener;
import com.selvatec.festivalsandroid.profile.OnProfileMenuInteractionListener;
import com.selvatec.festivalsandroid.profile.ProfileFragment;
import com.selvatec.festivalsandroid.program.OnScheduleFavoriteInteractionListener;
import com.selvatec.festivalsandroid.program.ProgramFragment;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;
import com.selvatec.festivalsandroid.program.grid.GridFragment;
import com.selvatec.festivalsandroid.program.lineup.LineupFragment;
import com.selvatec.festivalsandroid.program.schedule.OnScheduleListFragmentInteractionListener;
import com.selvatec.festivalsandroid.program.schedule.ScheduleFragment;
import com.selvatec.festivalsandroid.settings.SettingsActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.CalendarUtil;
import com.selvatec.festivalsandroid.utils.DateUtil;
import com.selvatec.festivalsandroid.utils.MenuItemIconLoader;
import com.selvatec.festivalsandroid.utils.NotificationHelper;
import com.selvatec.festivalsandroid.utils.ServicePicasso;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the listener interfaces of its hosted fragments, so each fragment reports clicks here
 * and this activity decides which screen or activity opens next.
 */
public class NavigationDrawActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        ActivityCompat.OnRequestPermissionsResultCallback,
        OnBenefitListFragmentInteractionListener, InfoFragment.OnInfoFragmentInteractionListener,
        OnNewsListFragmentInteractionListener,
        LoginFragment.OnProfileFragmentInteractionListener,
        OnFavoriteListFragmentInteractionListener,
        OnProfileMenuInteractionListener, OnScheduleFavoriteInteractionListener, ProgramFragment.OnNowClickListener, ProgramFragment.OnProgramSelectionListener, ProgramFragment.OnWeatherClickListener
        , OnScheduleListFragmentInteractionListener {

    static {
        // Runs once when the class loads, before any instance exists. It lets AppCompat widgets
        // inflate vector drawables referenced from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Holds this activity; anonymous callbacks use it where this would mean the callback object.
     */
    private Context context;

    private AppPreferences mPrefs;

    /**
     * Callback handed to setContent; updateColors passes it the freshly loaded layout and event,
     * once for each event response that gets that far.
     */
    public interface ScheduleInterface {
        void setLayoutColorAndUpdate(LayoutColor layout, Event event);
    }

    /**
     * Id of the selected event, read from the key-event-id preference. Every web call here is
     * keyed by it, and an empty value sends the user to the event list.
     */
    private String mEventId;
    /**
     * Item id, category and feature come from the launching intent; they are only forwarded to
     * DynamicMapFragment and TabMapFragment.
     */
    private String mItemId;
    private String mCategory;
    private TAGS.Feature mFeature;
    /**
     * Null until the first event response. Most navigation handlers and callbacks read its fields
     * directly, so they rely on setContent having filled it.
     */
    private Event mEvent;
    /**
     * The layout colors of mEvent, set from each event response and passed to fragments and detail
     * activities.
     */
    private LayoutColor mLayout;
    /**
     * Last schedule list fetched by updateNow, before the now-playing filter is applied.
     */
    private List<Schedule> mSchedules;
    /**
     * Views of the most recent weather popup. Each onWeatherClick rebinds them, so a late weather
     * response fills whichever popup was opened last.
     */
    private TextView mWeatherText;
    private TextView mWeatherDescription;
    private TextView mWeatherHumidity;
    private ImageView mWeatherImage;

    /**
     * Static, so every instance shares one logger; each onCreate replaces it with one bound to the
     * new activity.
     */
    private static AppEventsLogger logger;

    /**
     * Armed by the first back press and cleared by a delayed task 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_draw);

        context = this;
        mPrefs = AppPreferences.with(this);

        // -1 means no item was requested at launch; initBottomNavigation then opens the program
        // tab instead of calling onDrawerItemSelected with this id.
        mSelectedMenu = getIntent().getIntExtra("selection", -1);
        mItemId = getIntent().getStringExtra("item-id");
        mCategory = getIntent().getStringExtra("category");
        mFeature = (TAGS.Feature) getIntent().getSerializableExtra("feature");

        toolbar = findViewById(R.id.toolbar);
        mTextViewTitle = toolbar.findViewById(R.id.toolbar_title);
        mDrawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        logger = AppEventsLogger.newLogger(this);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The key-plus preference picks the larger bottom menu. mIsPlus also decides later whether
        // initBottomNavigation loads a remote icon for the third item.
        mIsPlus = mPrefs.getBoolean("key-plus", false);
        bottomNavigationView.inflateMenu(mIsPlus ? R.menu.bottom_navigation_plus : R.menu.bottom_navigation_main);

        // The default "" stands for no chosen event.
        mEventId = mPrefs.getString("key-event-id", "");
        // Static flag read by enableHamburgerMenu, which runs from the first event response;
        // setting it here selects the branch that wires the drawer.
        enableHamburger = true;
        // With no event chosen, the event list opens and this activity finishes. Returning here
        // skips the event request, the permission request and opening the drawer.
        if (null != mEventId && mEventId.isEmpty()) {

            Intent listEventsIntent = new Intent(context, EventListActivity.class);
            startActivity(listEventsIntent);
            finish();
            return;
        } else {
            // Starts the two-phase event load described at setContent. Nothing below waits for it,
            // so the bottom bar has no selection listener until the first response arrives.
            setContent(false, getString(R.string.title_activity_navigation_draw), null);
            // Fetches commodities only when the favorites helper holds no commodity map yet.
            setCommodityContent(false);
        }
        configureChat();

        // Request code 2 marks the location request; onRequestPermissionsResult handles code 2
        // with no further action, whether granted or denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    2);
        }

        // The drawer starts open.
        mDrawer.openDrawer(Gravity.LEFT);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer absorbs the back press and closes, so the exit logic below only runs when
        // the drawer is shut.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // A second back press within 2000 ms exits. The first press only shows a hint and arms
            // the flag. The second press finishes the activity: the fragment back stack, which
            // holds even the first screen, would only pop a fragment and leave an empty screen.
            if (doubleBackToExitPressedOnce) {
                finish();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, R.string.backpress_again, Toast.LENGTH_SHORT).show();
            // The Handler is bound to the main thread's looper, so the flag is reset on the same
            // thread that reads it.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Only the loader from the latest setIconBottomBar call stays referenced here.
     */
    private MenuItemIconLoader mLoader;
    private Toolbar toolbar;
    private TextView mTextViewTitle;
    private DrawerLayout mDrawer;
    private NavigationView navigationView;
    /**
     * Static, so its value is shared by all instances of this activity.
     */
    private static boolean enableHamburger;
    private BottomNavigationView bottomNavigationView;
    /**
     * Menu id of the screen currently shown, shared by onDrawerItemSelected and the bottom bar
     * listener; -1 before any choice. A request for the id already shown returns early.
     * onProgramSelectionSet and the login result leave it unchanged.
     */
    private int itemSelected = -1;

    /**
     * Launch selection from the "selection" extra; read once in initBottomNavigation.
     */
    private int mSelectedMenu;
    /**
     * Copied from key-plus; picks the bottom menu resource and whether initBottomNavigation loads
     * a remote icon.
     */
    private boolean mIsPlus;
    /**
     * Created lazily by getWeather.
     */
    private RequestQueue mWeatherQueue;

    /**
     * Shows the screen for a menu id from a drawer row or from the launch selection, then closes
     * the drawer; both exits return true. Each branch first asks the fragment manager for a
     * fragment with its tag and builds a new one only when none exists, so a screen shown before
     * is reused. The program header, toolbar visibility, title and settings menu are updated
     * before the replace transaction. It needs mEvent loaded, since most branches read its fields.
     */
    public boolean onDrawerItemSelected(int itemId) {
        // A repeated pick is a no-op, and the drawer close below is skipped with it.
        if (itemSelected == itemId) {
            return true;
        }

        itemSelected = itemId;
        boolean isMainFragment = false;
        String title;
        Fragment fragment;
        String currentTag;
        boolean hideTitle = false;
        Bundle bundle = new Bundle();
        // Only the news branch logs this bundle.
        bundle.putString("event_id", mEventId);

        switch (itemId) {
            case R.id.menu_benefits: {
                currentTag = "fragment-benefits";
                title = getResources().getString(R.string.bottom_title_benefits);
                fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                if (fragment == null) {
                    // The benefits screen gets the event id and its banner image url.
                    fragment = BenefitFragment.newInstance(mEvent._id, mEvent.bannerImg.url);
                }
                break;
            }
            case R.id.menu_news_item: {
                currentTag = "fragment-news";
                title = getResources().getString(R.string.bottom_title_news);
                // Logged each time news becomes the shown screen, not on a repeated pick, since
                // that returns above.
                logger.logEvent("news_view", bundle);
                fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                if (fragment == null) {
                    fragment = NewsFragment.newInstance(mLayout, mEventId);
                }
                break;
            }
            case R.id.menu_map: {
                // menu_map and menu_map_item share the "fragment-map" tag. Whichever map variant
                // was created first is the one later found and reused by both entries.
                currentTag = "fragment-map";
                title = getResources().getString(R.string.bottom_title_map);
                fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                // As on the bottom bar, menu_map falls back to the scrollable map for non-GeoJson
                // events. The drawer map item uses the tabbed variant.
                if (fragment == null && "GeoJson".contentEquals(mEvent.mapType)) {
                    fragment = DynamicMapFragment.newInstance(mEvent, mItemId, mCategory, mFeature);
                } else if (fragment == null) {
                    fragment = ScrollableMapFragment.newInstance(mEvent, mLayout);
                }
                break;
            }
            case R.id.menu_map_item: {
                currentTag = "fragment-map";
                title = getResources().getString(R.string.bottom_title_map);
                fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                if (fragment == null) {
                    if ("GeoJson".contentEquals(mEvent.mapType)) {
                        fragment = TabMapFragment.newInstance(mEvent, mLayout, mItemId, mCategory, mFeature);
                    } else {
                        fragment = ScrollableMapFragment.newInstance(mEvent, mLayout);
                    }
                }
                break;
            }
            case R.id.menu_info: {
                currentTag = "fragment-info";
                title = getResources().getString(R.string.bottom_title_info);
                fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                if (fragment == null) {
                    fragment = InfoFragment.newInstance(mEvent, mLayout);
                }
                break;
            }
            case R.id.menu_profile: {
                title = getResources().getString(R.string.bottom_title_profile);
                // Signed-in users get the profile screen under "fragment-profile". Others get the
                // login screen under its own tag, with the toolbar hidden.
                if (UserSession.with(context).isSignedIn()) {
                    currentTag = "fragment-profile";
                    fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                    if (fragment == null) {
                        fragment = ProfileFragment.newInstance(mEvent._id, mLayout);
                    }
                }else{
                    currentTag = "fragment-login";
                    fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                    if (fragment == null) {
                        fragment = LoginFragment.newInstance(mEvent._id, mLayout);
                    }
                    hideTitle = true;
                }
                break;
            }
            // Any other id, including the program item, shows the lineup. It is marked as the main
            // screen, so setProgramToolbar swaps the title for the program header.
            default: {
                isMainFragment = true;
                currentTag = "fragment-lineup";
                title = getResources().getString(R.string.title_activity_navigation_draw);
                fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                if (fragment == null) {
                    fragment = LineupFragment.newInstance(mLayout, mEvent);
                }
                break;
            }
        }
        // The header is swapped before the title text is set. The toolbar menu is cleared on every
        // switch, so only a later setSettingsButton(true) brings the settings action back.
        setProgramToolbar(isMainFragment);
        disableTitleToolbar(hideTitle);
        mTextViewTitle.setText(title);

        setSettingsButton(false);

        // Every switch adds a back stack entry; back does not walk through them (see
        // onBackPressed).
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_bottom_content, fragment, currentTag).addToBackStack(null).commit();

        // Closes the drawer also when this method runs from the launch selection rather than from
        // a drawer click.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Ignores a null item; otherwise opens the artist of the tapped schedule, passing the current
     * layout and event as extras.
     */
    @Override
    public void onScheduleListFragmentInteraction(Schedule item) {
        if (item == null) return;

        Intent i = new Intent(this, ArtistDetailActivity.class);
        i.putExtra("item", item.artist);
        i.putExtra("extra-mLayout", mLayout);
        i.putExtra("event", mEvent);
        startActivity(i);
    }


    /**
     * A type id of 1 marks a commodity favorite, looked up by the id stored in the favorite's
     * schedule id field. Any other type id is treated as an artist favorite and looked up by
     * artist id. The extra keys differ: the commodity screen gets "commodity" and "layout", the
     * artist screen "item" and "extra-mLayout".
     */
    @Override
    public void onFavoriteListFragmentInteraction(Favorite item) {
        if (item == null) return;

        Intent i = null;
        if (item.getTypeId() != 1) {
            Artist artist = UserFavoritesHelper.with(this).getArtist(item.getArtistId());

            i = new Intent(this, ArtistDetailActivity.class);
            i.putExtra("item", artist);
            i.putExtra("extra-mLayout", mLayout);
            i.putExtra("event", mEvent);
        } else {
            Commodity commodity = UserFavoritesHelper.with(this).getCommodity(item.getScheduleId());

            i = new Intent(this, CommodityDetailActivity.class);
            i.putExtra("commodity", commodity);
            i.putExtra("layout", mLayout);
            i.putExtra("event", mEvent);
        }

        if (i != null) startActivity(i);
    }

    /**
     * Item 1 logs out: the intent from Login.logout starts with flags that clear the task, so no
     * earlier screen remains behind login, and this activity finishes. Item 2 opens the event list
     * on top of this activity without finishing it. Other values do nothing.
     */
    @Override
    public void onProfileMenuInteraction(int item) {
        switch (item) {
            case 1:
                Intent loginIntent = Login.logout(this);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                finish();
                break;
            case 2:
                Intent chooseEventIntent = new Intent(this, EventListActivity.class);
                startActivity(chooseEventIntent);
                break;
        }
    }

    /**
     * The session's artist favorite is updated for every user. Only signed-in users also get a
     * stored favorite, a notification alarm and an analytics event.
     */
    @Override
    public void onFavoriteButtonSet(Schedule item) {
        UserSession.with(this).addArtistFavorite(item.artist);

        if (UserSession.with(this).isSignedIn()) {
            Long id = UserFavoritesHelper.with(this).addFavorite(item, UserSession.with(this).currentUser(), mEventId);
            // An id of -1 from addFavorite is taken as no stored row, and a schedule without a
            // date has no time to alarm on; either case skips the alarm. The stored id doubles as
            // the alarm's int id.
            if (id != -1 && item.date != null) {
                Intent intent = ArtistDetailActivity.newIntent(this, item.artist, mEvent, mLayout);
                NotificationHelper.with(this).scheduleNotificationAlarm(intent, item, id.intValue(), true, true, 0);
            }

            Bundle bundle = new Bundle();
            bundle.putString("artist_fav", item.artist.name);
            // The artist name is sent under the same event key that onFavoriteButtonUnset uses;
            // the two are told apart by the artist_fav and artist_unfav bundle keys.
            KruxEventAggregator.fireEvent("Llw4Xmb1", bundle);
        }
    }

    /**
     * Mirrors onFavoriteButtonSet: the session favorite is removed for every user. The alarm, the
     * stored favorite and the analytics event are handled only for signed-in users with a schedule
     * that names an artist.
     */
    @Override
    public void onFavoriteButtonUnset(Schedule item) {
        UserSession.with(this).removeArtistFavorite(item.artist);

        if (UserSession.with(this).isSignedIn()) {
            if (item != null && item.artist != null) {
                Favorite favorite = UserSession.with(this).getArtistFavorite(item.artist);
                if (favorite != null) {
                    Long id = favorite.getId();
                    Intent intent = ArtistDetailActivity.newIntent(this, item.artist, mEvent, mLayout);
                    // Same call as when setting the favorite, but with the first flag false, keyed
                    // by the id of the favorite the session returns.
                    NotificationHelper.with(this).scheduleNotificationAlarm(intent, item, id.intValue(), false, true, 0);
                }

                UserFavoritesHelper.with(this).removeFavorite(item.artist, UserSession.with(this).currentUser());

                Bundle bundle = new Bundle();
                bundle.putString("artist_unfav", item.artist.name);
                KruxEventAggregator.fireEvent("Llw4Xmb1", bundle);

            }
        }
    }

    /**
     * Ignores a null item; otherwise logs news_detail with the event and news ids, then opens the
     * article with the current layout and event.
     */
    @Override
    public void onNewsListFragmentInteraction(News item) {
        if (null == item) return;

        Bundle bundle = new Bundle();
        bundle.putString("event_id", mEventId);
        bundle.putString("news", item._id);
        logger.logEvent("news_detail", bundle);
        Intent detailActivityIntent = new Intent(this, NewsDetailActivity.class);
        detailActivityIntent.putExtra("item", item);
        detailActivityIntent.putExtra("layout", mLayout);
        detailActivityIntent.putExtra("event", mEvent);

        startActivity(detailActivityIntent);
    }

    /**
     * Benefit recorded when the concierge branch of onListFragmentInteraction is taken.
     */
    private Benefit benefitClicked;


    /**
     * Chooses by benefit title. "Concierge" and "Mesas" need the event's concierge flag; when it
     * is set, the benefit is recorded. On Android M and later without overlay permission, the
     * system settings screen then opens with request code 1234, which onActivityResult handles.
     * When the flag is off, the case falls through to the detail screen like every other title.
     */
    @Override
    public void onListFragmentInteraction(Benefit item) {
        if (null == item) return;

        switch (item.title) {
            case "Concierge":
            case "Mesas":
                if (mEvent.concierge) {
                    benefitClicked = item;
                    // When the permission is already held, or the platform is older than M, this
                    // branch only records the benefit.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1234);
                    }
                    break;
                }
                // without concierge these benefits open their detail screen
            default:
                Intent detailActivityIntent = new Intent(this, BenefitDetailActivity.class);
                detailActivityIntent.putExtra("item", item);
                detailActivityIntent.putExtra("layout", mLayout);

                startActivity(detailActivityIntent);
        }
    }

    /**
     * Logs an app event named by the raw subschema, then matches the lowercased subschema to pick
     * the activity. Playlists open through openApplePlaylist, and chat does nothing. A subschema
     * with no matching case leaves the intent null, so the method returns. The event id extra key
     * differs by target: "event-id" for venues, benefits and FAQ, but "event_id" for sponsors.
     */
    @Override
    public void onInfoFragmentInteraction(EventInfo item) {
        Bundle bundle = new Bundle();
        bundle.putString("event_id", mEventId);
        logger.logEvent(item.subschema, bundle);
        Intent infoActivityIntent = null;
        switch (item.subschema.toLowerCase()) {
            case "venues":
                infoActivityIntent = new Intent(this, VenueDetailActivity.class);
                infoActivityIntent.putExtra("event-id", mEvent._id);
                break;
            case "benefits":
                infoActivityIntent = new Intent(this, BenefitActivity.class);
                infoActivityIntent.putExtra("event-id", mEventId);
                break;
            case "apple playlist":
                openApplePlaylist(item.link);
                return;
            case "faq":
                infoActivityIntent = new Intent(this, FAQActivity.class);
                infoActivityIntent.putExtra("event-id", mEvent._id);
                infoActivityIntent.putExtra("info", item);
                infoActivityIntent.putExtra("event", mEvent);
                break;
            case "cashless":
                infoActivityIntent = new Intent(this, CashlessListActivity.class);
                infoActivityIntent.putExtra("event", mEvent);
                infoActivityIntent.putExtra("info", item);
                break;
            case "commodities":
                infoActivityIntent = new Intent(this, CommodityListActivity.class);
                infoActivityIntent.putExtra("event", mEvent);
                infoActivityIntent.putExtra("info", item);
                break;
            case "chat":
                return;
            case "webcontent":
                infoActivityIntent = new Intent(this, IncrustedWebViewActivity.class);
                infoActivityIntent.putExtra("info", item);
                break;
            case "event":
                infoActivityIntent = new Intent(this, EventDetailActivity.class);
                infoActivityIntent.putExtra("event", mEvent);
                break;
            case "sponsors":
                infoActivityIntent = new Intent(this, SponsorListActivity.class);
                infoActivityIntent.putExtra("event_id", mEvent._id);
                infoActivityIntent.putExtra("info", item);
                break;
        }

        if (infoActivityIntent == null) return;

        // Every intent built above gets the layout extra here, after the switch.
        infoActivityIntent.putExtra("layout", mLayout);

        // resolveActivity returns null when no installed activity matches, so nothing starts in
        // that case.
        if (infoActivityIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(infoActivityIntent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports app activation to Facebook app events on every resume.
        AppEventsLogger.activateApp(getApplication());
    }

    /**
     * Schedule whose calendar entry is added or removed when the result of permission request 1
     * arrives.
     */
    private Schedule schedule;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1234 is the overlay permission request from onListFragmentInteraction. On M and later
        // the permission is read again: granted calls launchChat, denied shows the connection
        // error toast.
        if (requestCode == 1234) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    launchChat();

                } else {
                    Toast.makeText(getApplicationContext(), R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
                }
            }
            // On RESULT_OK the event id is replaced by the result's event_id extra.
            if (resultCode == RESULT_OK) {
                mEventId = data.getStringExtra("event_id");
            }
        }

        // Request 1 is the login flow from startLoginFlowButtonPressed. On success the toolbar
        // comes back and a new profile fragment replaces the login screen. commitAllowingStateLoss
        // is used because this callback can run before onResume, while the state is still saved,
        // when a plain commit would throw IllegalStateException.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            disableTitleToolbar(false);
            ProfileFragment fragment = ProfileFragment.newInstance(mEvent._id, mLayout);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_bottom_content, fragment, "fragment-profile").addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first result is checked, matching the single permission each request asks for.
        // An empty array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        switch (requestCode) {
            case 1: {
                // With calendar access granted, the entry follows the favorite state: it is added
                // if schedule is a session favorite, otherwise deleted by schedule id.
                if (granted) {
                    if (UserSession.with(this).hasFavorite(schedule)) {
                        CalendarUtil.addEvent(this, schedule);
                    } else {
                        CalendarUtil.deleteEvent(this, schedule._id);
                    }

                }
                break;
            }
            case 2: {
                // Location access needs no follow-up here, granted or not.
                if (granted) {
                    return;
                }
                break;
            }
            default:
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Countdown views in the drawer, bound by enableHamburgerMenu before its first setCountdown
     * call.
     */
    private TextView mDays;
    private TextView mHours;
    private TextView mMinutes;

    /**
     * Switches the program sub-screen: 0 shows the lineup, 1 the schedule and any other value the
     * grid. Each is reused by tag when the manager already holds it. Unlike the menu handlers, it
     * names the back stack entry after the tag and leaves itemSelected, the header and the title
     * unchanged.
     */
    @Override
    public void onProgramSelectionSet(int selection) {
        Fragment fragment = null;
        String currentTag = null;

        if (selection == 0) {
            currentTag = "fragment-lineup";
            fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
            if (fragment == null) {
                fragment = LineupFragment.newInstance(mLayout, mEvent);
            }
        } else if (selection == 1) {
            currentTag = "fragment-schedule";
            fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
            if (fragment == null) {
                fragment = ScheduleFragment.newInstance(mEvent, mLayout);
            }
        } else {
            currentTag = "fragment-grid";
            fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
            if (fragment == null) {
                fragment = GridFragment.newInstance(mEvent, mLayout);
            }
        }


        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_bottom_content, fragment, currentTag).addToBackStack(currentTag).commit();
    }

    /**
     * Shows a full-width popup just below the tapped view, then fills its list asynchronously
     * through updateNow.
     */
    @Override
    public void onNowClick(View view) {
        View popupView = getLayoutInflater().inflate(R.layout.popup, null);
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus a background drawable lets a touch outside, or the back key, dismiss the
        // popup. A ColorDrawable with no color keeps the background transparent.
        popupWindow.setFocusable(true);
        ColorDrawable transparentBackground = new ColorDrawable();
        popupWindow.setBackgroundDrawable(transparentBackground);

        int pos[] = new int[2];
        view.getLocationOnScreen(pos);

        // Screen coordinates with NO_GRAVITY put the popup's top left corner at the view's left
        // edge and below its bottom edge. For example, a view at (0, 120) with height 56 places it
        // at y = 176.
        popupWindow.showAtLocation(view,
                Gravity.NO_GRAVITY,
                pos[0], pos[1] + view.getHeight());

        // Starts empty so the list draws at once; updateNow swaps in the schedules playing now.
        NowAdapter adapter = new NowAdapter(new ArrayList<Schedule>());

        RecyclerView recycler = popupView.findViewById(R.id.now_recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        // The placeholder stays visible unless updateNow finds at least one schedule.
        TextView textPlaceHolder = popupView.findViewById(R.id.now_placeholder_text);

        updateNow(adapter, textPlaceHolder);
    }

    /**
     * Opens a weather popup below the tapped view, 20 pixels lower than the now popup, and binds
     * its views to the weather fields. It then starts the lookup chain getVenues, getWeather,
     * updateWeatherView.
     */
    @Override
    public void onWeatherClick(View view) {
        View popupView = getLayoutInflater().inflate(R.layout.weather_popup, null);
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        ColorDrawable transparentBackground = new ColorDrawable();
        popupWindow.setBackgroundDrawable(transparentBackground);

        int pos[] = new int[2];
        view.getLocationOnScreen(pos);

        popupWindow.showAtLocation(view,
                Gravity.NO_GRAVITY,
                pos[0], pos[1] + view.getHeight() + 20);

        mWeatherText = popupView.findViewById(R.id.weather_placeholder_text);
        mWeatherDescription = popupView.findViewById(R.id.weather_description);
        mWeatherHumidity = popupView.findViewById(R.id.weather_humidity);
        mWeatherImage = popupView.findViewById(R.id.weather_icon);

        getVenues();
    }

    /**
     * Finds the venue list entry whose event matches mEventId and requests weather for the
     * location of its first venue. An unsuccessful response is logged, and an empty list ends the
     * lookup; a failure ends it silently, leaving the popup's placeholder in place. Each matching
     * entry with venues starts its own request.
     */
    private void getVenues() {
        final Call<List<NewVenue>> call = WebService.with(this).cached.venueList(mEventId);

        call.enqueue(new Callback<List<NewVenue>>() {
            @Override
            public void onResponse(Call<List<NewVenue>> call, Response<List<NewVenue>> response) {
                if (!response.isSuccessful()) {
                    Log.e("Navigation", response.message());
                    return;
                } else {
                    if (response.body().isEmpty()) {
                        return;
                    } else {
                        for (NewVenue eventVenues : response.body()) {
                            if (eventVenues != null && eventVenues.getEvent() != null && eventVenues.getEvent().equals(mEventId)) {
                                if (eventVenues.getVenues() != null) {
                                    if (eventVenues.getVenues().size() > 0) {
                                        getWeather(eventVenues.getVenues().get(0).getLocation());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NewVenue>> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the current-weather query for one point: coordinates, metric units, Spanish
     * descriptions and the app id. For lat 19.43 and lon -99.13 the query starts
     * lat=19.43&lon=-99.13&units=metric&lang=es, followed by the appid parameter. The coordinates
     * are written in Double's string form.
     */
    private void getWeather(LatLng latLng) {
        final String url = "http://api.openweathermap.org/data/2.5/weather";
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("lat", "" + latLng.latitude);
        urlBuilder.addQueryParameter("lon", "" + latLng.longitude);
        urlBuilder.addQueryParameter("units", "metric");
        urlBuilder.addQueryParameter("lang", "es");
        urlBuilder.addQueryParameter("appid", "YOUR_OPENWEATHERMAP_APP_ID");
        final String finalUrl = urlBuilder.build().toString();

        // One request queue, made at the first weather lookup, serves every later one.
        if (mWeatherQueue == null) {
            mWeatherQueue = Volley.newRequestQueue(NavigationDrawActivity.this);
        }
        // A GET with no request body; Volley parses the reply as a JSONObject. On error only a log
        // line is written, so the popup keeps its placeholder.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                finalUrl,
                null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // Volley delivers responses on the main thread, so runOnUiThread runs the
                        // update at once.
                        Log.d("Response", response.toString());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateWeatherView(response);
                            }
                        });
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                    }
                }
        );
        mWeatherQueue.add(jsonObjectRequest);
    }

    private void updateWeatherView(JSONObject response) {
        try {
            String weather = response.getJSONObject("main").get("temp").toString() + "\u00B0";
            mWeatherText.setText(weather);

            String humidity = "Humedad: " + response.getJSONObject("main").get("humidity").toString();
            mWeatherHumidity.setText(humidity);

            String weatherDescription = response.getJSONArray("weather").getJSONObject(0).getString("description");
            mWeatherDescription.setText(weatherDescription);

            String iconURL = "http://openweathermap.org/img/wn/" + response.getJSONArray("weather").getJSONObject(0).getString("icon") + "@2x.png";
            Picasso.get().load(iconURL).into(mWeatherImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the settings action that setSettingsButton(true) adds to the toolbar; other items go
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a playlist link with whatever app handles it. A null url makes Uri.parse throw, and
     * the catch turns that into a log line. A url no app can open is skipped by the
     * resolveActivity check.
     */
    private void openApplePlaylist(String url) {
        try {
            Uri playlistUri = Uri.parse(url);
            Intent playlistIntent = new Intent(Intent.ACTION_VIEW, playlistUri);
            if (playlistIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(playlistIntent);
            }
        } catch (RuntimeException e) {
            Log.e("Navigation", "Could not create an ACTION_VIEW intent from " + url);
        }
    }

    /**
     * Listener for the NavigationView set in enableHamburgerMenu; it only reports items as
     * handled. The drawer's news and map rows reach onDrawerItemSelected through their own click
     * listeners.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Fills the commodity map held by the favorites helper, and only when it is empty, so no
     * request is made once it is filled. refresh picks the refresh endpoint over the cached one. A
     * successful body goes to generateCommodityMap with false; a failure leaves the map empty, so
     * the next call retries.
     */
    private void setCommodityContent(boolean refresh) {
        if (UserFavoritesHelper.with(context).isCommodityMapEmpty()) {
            final Call<List<Commodity>> call = refresh ? WebService.with(this).cached.commodityListRefresh(mEventId) : WebService.with(this).cached.commodityList(mEventId);

            call.enqueue(new Callback<List<Commodity>>() {
                @Override
                public void onResponse(Call<List<Commodity>> call, Response<List<Commodity>> response) {
                    if (response.isSuccessful()) {
                        UserFavoritesHelper.with(context).generateCommodityMap(response.body(), false);
                    }
                }

                @Override
                public void onFailure(Call<List<Commodity>> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Loads the event in two phases. With refresh false it uses the cached endpoint; that response
     * stores the event, builds the toolbar and drawer through updateEventData, then calls this
     * method again with refresh true. The refresh response only replaces the event and layout and
     * reapplies colors, so updateColors and colorInterface run once per phase. A normal start
     * runs: cached response, updateEventData, refresh enqueued, updateColors,
     * initBottomNavigation; then the refresh response, updateColors.
     */
    public void setContent(final boolean refresh, final String title, final ScheduleInterface colorInterface) {

        final Call<Event> call = refresh ? WebService.with(this).cached.getEventRefresh(mEventId) : WebService.with(this).cached.getEvent(mEventId);

        call.enqueue(new Callback<Event>() {
            @Override
            public void onResponse(Call<Event> call, Response<Event> response) {
                // An unsuccessful response is only logged; its body is still read, and a null body
                // leads to the event list below.
                if (!response.isSuccessful()) {
                    Log.e("Navigation", response.message());
                }

                mEvent = response.body();
                // Without an event nothing on this screen can work, so the user goes back to
                // choose one and this activity finishes.
                if (mEvent == null) {
                    Intent listEventsIntent = new Intent(getApplicationContext(), EventListActivity.class);
                    startActivity(listEventsIntent);
                    finish();
                    return;
                }
                mLayout = mEvent.layout;

                if (!refresh) {
                    updateEventData();
                    setContent(true, title, colorInterface);
                }

                updateColors(title, colorInterface);
                // isFirstTime sets up the bottom navigation once, on the first response that gets
                // this far.
                if (isFirstTime) {
                    isFirstTime = false;
                    initBottomNavigation();
                }

            }


            @Override
            public void onFailure(Call<Event> call, Throwable t) {
                if (t != null && t.getMessage() != null) {
                    Log.e("Navigation", t.getMessage());
                }

                // If the first phase fails, the toolbar, drawer and bottom navigation stay unset,
                // since no later request is made.
                Toast.makeText(getApplicationContext(), R.string.conectionErrorToast, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Applies fixed resource colors to the window background, title, navigation icon and bottom
     * bar, then lets the caller's interface restyle with the loaded layout and event.
     */
    private void updateColors(String title, ScheduleInterface colorInterface) {
        //Activity Background
        findViewById(R.id.drawer_layout).getRootView().setBackground(null);

        //Toolbar
        mTextViewTitle.setTextColor(ContextCompat.getColor(this, R.color.view_title));
        Drawable arrow = toolbar.getNavigationIcon();
        if (arrow != null) {
            // MULTIPLY tints the icon by multiplying its pixels with the color, so white parts
            // take the color and transparent parts stay clear.
            arrow.setColorFilter(ContextCompat.getColor(this, R.color.event_over), PorterDuff.Mode.MULTIPLY);
        }

        //Bottom Navigation
        ColorStateList itemIconTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.event_color_icon));
        // One single-color list serves both icons and text, so selected and unselected items look
        // alike.
        bottomNavigationView.setItemIconTintList(itemIconTintList);
        bottomNavigationView.setItemTextColor(itemIconTintList);
        bottomNavigationView.setBackgroundColor(ContextCompat.getColor(this, R.color.event_bottom_bar));
        bottomNavigationView.setDrawingCacheBackgroundColor(ContextCompat.getColor(this, R.color.event_bottom_bar));

        bottomNavigationView.setItemBackgroundResource(R.drawable.transparent);

        if (colorInterface != null) {
            colorInterface.setLayoutColorAndUpdate(mLayout, mEvent);
        }
    }

    /**
     * Guards initBottomNavigation so it runs for only the first event response.
     */
    private boolean isFirstTime = true;

    /**
     * Loads a remote icon into the bottom menu item at the given index; a null or empty url leaves
     * the item's own icon.
     */
    private void setIconBottomBar(int position, String url) {
        if (url == null || url.isEmpty()) return;
        MenuItem menuItem = bottomNavigationView.getMenu().getItem(position);
        mLoader = new MenuItemIconLoader(menuItem, this);
        mLoader.load(this, new ServicePicasso(null, url));
    }

    /**
     * Saves the share message and url in preferences, then builds the toolbar with the bottom bar
     * color and the layout's over color and installs it as the action bar. enableHamburgerMenu
     * runs after setSupportActionBar because its disabled branch uses getSupportActionBar.
     */
    private void updateEventData() {
        if (mEvent != null) {
            AppPreferences.with(this).putString("key-event-name", mEvent.shareFacebook.message);
            AppPreferences.with(this).putString("key-event-url", mEvent.shareFacebook.url);
        }
        setSupportActionBar(ToolbarUtil.setToolBar(toolbar, ContextCompat.getColor(this, R.color.event_bottom_bar), mLayout.over.toColor(), this, getString(R.string.title_activity_navigation_draw)));

        enableHamburgerMenu();
    }

    /**
     * Shows the time left until the first event date as whole days, hours and minutes. With s
     * seconds left: days = s / 86400, hours = (s % 86400) / 3600, minutes = (s % 86400) / 60 % 60.
     * For 93784 seconds this gives 1 day, 2 hours and 3 minutes. After the start the difference is
     * negative, and Java remainders keep that sign, so each part is clamped to 0. It needs an
     * event with at least one date and bound countdown views.
     */
    private void setCountdown() {
        Calendar calendarEventStart = Calendar.getInstance();
        calendarEventStart.setTime(mEvent.dates[0].date);
        Calendar calendarNow = Calendar.getInstance();
        long seconds = (calendarEventStart.getTimeInMillis() - calendarNow.getTimeInMillis()) / 1000;
        long days = seconds / 86400;
        long remain = seconds % 86400;
        seconds = (remain % 3600) % 60;
        long minutes = remain / 60 % 60;
        long hours = remain / 3600;
        if (days < 0) days = 0;
        if (hours < 0) hours = 0;
        if (minutes < 0) minutes = 0;

        mDays.setText(days + "");
        mHours.setText(hours + "");
        mMinutes.setText(minutes + "");

    }

    /**
     * With the flag off, the up button is hidden, the drawer's views are removed and the drawer is
     * locked shut. Otherwise the drawer is wired to the toolbar, its news and map rows get click
     * handlers, and the countdown is bound and filled. Each call adds another pair of drawer
     * listeners.
     */
    private void enableHamburgerMenu() {
        if (!enableHamburger) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            navigationView.removeAllViews();

            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {


            // The toggle listens to the drawer, so its toolbar icon follows the drawer's slide and
            // open state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            mDrawer.addDrawerListener(toggle);

            // Refreshes the countdown each time the drawer finishes opening, so the numbers are
            // current on every open.
            mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    setCountdown();

                }

                @Override
                public void onDrawerClosed(View drawerView) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
            // Matches the toggle's indicator to whether the drawer is open now.
            toggle.syncState();

            // A null tint list keeps the menu icons in their own colors.
            navigationView.setItemIconTintList(null);
            navigationView.setBackgroundColor(ContextCompat.getColor(this, R.color.event_over));
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.getHeaderView(0);
            // These rows are views in the drawer layout, clicked directly and routed to
            // onDrawerItemSelected rather than handled as NavigationView menu items.
            findViewById(R.id.menu_news_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDrawerItemSelected(R.id.menu_news_item);
                }
            });
            findViewById(R.id.menu_map_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDrawerItemSelected(R.id.menu_map_item);
                }
            });
            mDays = findViewById(R.id.menu_countdown_days);
            mHours = findViewById(R.id.menu_countdown_hours);
            mMinutes = findViewById(R.id.menu_countdown_minutes);
            setCountdown();


            //Set icon color on Navigation Icon
            Drawable hamMenuIcon = ContextCompat.getDrawable(this, R.drawable.icon_drawer);
            // The icon is tinted with the layout's icon color and set after syncState, so it
            // replaces the one the toggle put on the toolbar.
            hamMenuIcon.setColorFilter(mLayout.colorIcon.toColor(), PorterDuff.Mode.MULTIPLY);
            toolbar.setNavigationIcon(hamMenuIcon);
        }
    }

    private void configureChat() {

    }

    private void launchChat() {
    }


    /**
     * Loads the remote icon of the third bottom item for the plus menu, installs the bottom bar
     * listener and opens the first screen. The listener mirrors onDrawerItemSelected, with the
     * same tags and the shared itemSelected. It differs in three ways: it does not close the
     * drawer, it answers menu_news instead of menu_news_item, and it has no tabbed map branch.
     */
    private void initBottomNavigation() {
        if (mIsPlus) {
            // Index 2 is the third item of the bottom menu; the main menu keeps its own icon.
            setIconBottomBar(2, mEvent.infoIcon.url);
        } else {
            setIconBottomBar(2, null);
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                boolean isMainFragment = false;
                int id = item.getItemId();
                // itemSelected is shared with the drawer, so a tab whose screen was already opened
                // from the drawer is ignored here.
                if (itemSelected == id) {
                    return true;
                }

                itemSelected = id;

                String title;
                Fragment fragment;
                String currentTag;
                boolean hideTitle = false;
                Bundle bundle = new Bundle();
                bundle.putString("event_id", mEventId);

                switch (id) {
                    case R.id.menu_benefits: {
                        currentTag = "fragment-benefits";
                        title = getResources().getString(R.string.bottom_title_benefits);
                        fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                        if (fragment == null) {
                            fragment = BenefitFragment.newInstance(mEvent._id, mEvent.bannerImg.url);
                        }
                        break;
                    }
                    // Uses the same "fragment-news" tag as the drawer's news row, so both show one
                    // fragment.
                    case R.id.menu_news: {
                        currentTag = "fragment-news";
                        title = getResources().getString(R.string.bottom_title_news);
                        logger.logEvent("news_view", bundle);
                        fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                        if (fragment == null) {
                            fragment = NewsFragment.newInstance(mLayout, mEventId);
                        }
                        break;
                    }
                    case R.id.menu_map: {
                        currentTag = "fragment-map";
                        title = getResources().getString(R.string.bottom_title_map);
                        fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                        if (fragment == null) {
                            if ("GeoJson".contentEquals(mEvent.mapType)) {
                                fragment = DynamicMapFragment.newInstance(mEvent, mItemId, mCategory, mFeature);
                            } else {
                                fragment = ScrollableMapFragment.newInstance(mEvent, mLayout);
                            }
                        }
                        break;
                    }
                    case R.id.menu_info: {
                        currentTag = "fragment-info";
                        title = getResources().getString(R.string.bottom_title_info);
                        fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                        if (fragment == null) {
                            fragment = InfoFragment.newInstance(mEvent, mLayout);
                        }
                        break;
                    }
                    case R.id.menu_profile: {
                        title = getResources().getString(R.string.bottom_title_profile);
                        if (UserSession.with(context).isSignedIn()) {
                            currentTag = "fragment-profile";
                            fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                            if (fragment == null) {
                                fragment = ProfileFragment.newInstance(mEvent._id, mLayout);
                            }
                        } else {
                            currentTag = "fragment-login";
                            fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                            if (fragment == null) {
                                fragment = LoginFragment.newInstance(mEvent._id, mLayout);
                            }
                            hideTitle = true;
                        }
                        break;
                    }
                    default: {
                        isMainFragment = true;
                        currentTag = "fragment-lineup";
                        title = getResources().getString(R.string.title_activity_navigation_draw);
                        fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                        if (fragment == null) {
                            fragment = LineupFragment.newInstance(mLayout, mEvent);
                        }
                        break;
                    }
                }
                setProgramToolbar(isMainFragment);
                disableTitleToolbar(hideTitle);
                mTextViewTitle.setText(title);

                setSettingsButton(false);

                // Unlike onProgramSelectionSet, these entries are unnamed, so they cannot be
                // popped by name.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_bottom_content, fragment, currentTag).addToBackStack(null).commit();
                return true;
            }
        });
        // A launch selection goes through the drawer handler. Otherwise setSelectedItemId marks
        // the program tab and triggers the listener just installed, which shows the lineup through
        // its default branch.
        if (mSelectedMenu != -1) {
            onDrawerItemSelected(mSelectedMenu);
        } else {
            bottomNavigationView.setSelectedItemId(R.id.menu_program);

        }
    }

    /**
     * With true, inflates the settings menu into an empty toolbar menu and tints its icon with the
     * layout color once a layout is loaded. The size check keeps repeated calls from adding a
     * second copy. With false, it clears every toolbar menu item.
     */
    public void setSettingsButton(boolean programFragment) {
        if (programFragment) {
            if (toolbar.getMenu().size() <= 0) {
                toolbar.inflateMenu(R.menu.settings);
                MenuItem settings = toolbar.getMenu().getItem(0);
                if (settings != null && mLayout != null) {
                    settings.getIcon().setColorFilter(mLayout.colorIcon.toColor(), PorterDuff.Mode.MULTIPLY);
                }
            }
        } else {
            toolbar.getMenu().clear();
        }
    }

    public void setProgramToolbar(boolean programFragment) {
        // The program header fragment is kept in f_program under
        // "f-toolbar" and never on the back stack. It replaces the plain title only for the main
        // lineup screen.
        Fragment programHeader = this.getSupportFragmentManager().findFragmentByTag("f-toolbar");
        // Each time the main screen shows, the header is replaced into f_program, reusing the
        // fragment found by tag.
        if (programFragment) {
            if (programHeader == null) {
                programHeader = ProgramFragment.newInstance(mLayout);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.f_program, programHeader, "f-toolbar").commit();

            findViewById(R.id.f_program).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        } else {
            // The container is hidden only when there is a header to remove; the title is shown in
            // both cases.
            if (programHeader != null) {
                this.getSupportFragmentManager().beginTransaction().remove(programHeader).commit();
                findViewById(R.id.f_program).setVisibility(View.GONE);
            }
            findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides or shows the whole toolbar, not only its title. The profile branch hides it for the
     * login screen, and a successful login result shows it again.
     */
    public void disableTitleToolbar(boolean disable) {
        if (disable) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 1 routes the result to onActivityResult, which swaps in the profile screen
     * after a successful login.
     */
    @Override
    public void startLoginFlowButtonPressed() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivityForResult(loginIntent, 1);
    }

    /**
     * Uses the refresh endpoint and keeps the full list in mSchedules. The adapter gets only the
     * schedules that DateUtil.isInRange accepts for their date and duration. The placeholder is
     * hidden when that list is not empty and is not shown again by this method; a failure shows a
     * connection error toast.
     */
    public void updateNow(final NowAdapter nowAdapter, final TextView placeholder) {
        Call<List<Schedule>> call = WebService.with(this).cached.scheduleListRefresh(mEventId);
        call.enqueue(new Callback<List<Schedule>>() {
            @Override
            public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
                if (response.isSuccessful()) {
                    mSchedules = response.body();
                    List<Schedule> nowPlaying = new ArrayList<>();
                    for (Schedule schedule : mSchedules) {
                        if (DateUtil.isInRange(schedule.date, schedule.duration)) {
                            nowPlaying.add(schedule);
                        }
                    }
                    if (nowAdapter != null) {
                        nowAdapter.setSchedules(nowPlaying);
                        nowAdapter.notifyDataSetChanged();
                    }
                    if (placeholder != null) {
                        if (nowPlaying != null && !nowPlaying.isEmpty()) {
                            placeholder.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Schedule>> call, Throwable t) {
                Toast.makeText(context, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Holds the data binding of one popup row, the schedule bound to it, and the row's title and
     * schedule views.
     */
    private class NowHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public Schedule schedule;

        public TextView titleTextview;
        public TextView scheduleTextView;

        public NowHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            View view = this.binding.getRoot();
            titleTextview = view.findViewById(R.id.now_title);
            scheduleTextView = view.findViewById(R.id.now_schedule);
        }
    }

    /**
     * Adapter of the now popup. setSchedules only swaps the list, so the caller must notify the
     * change, as updateNow does.
     */
    private class NowAdapter extends RecyclerView.Adapter<NowHolder> {
        private List<Schedule> mSchedules;

        public NowAdapter(List<Schedule> schedules) {
            this.mSchedules = schedules;
        }

        public void setSchedules(List<Schedule> schedules) {
            this.mSchedules = schedules;
        }

        @Override
        public NowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = NavigationDrawActivity.this.getLayoutInflater();
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.popup_now_item, parent, false);
            return new NowHolder(binding);
        }

        @Override
        public void onBindViewHolder(NowHolder holder, int position) {
            // The schedule is kept on the holder as well as handed to the binding.
            holder.schedule = mSchedules.get(position);
            // data-binding variable id of the item layout
            holder.binding.setVariable(11, holder.schedule);
        }

        @Override
        public int getItemCount() {
            return mSchedules.size();
        }

    }

}
