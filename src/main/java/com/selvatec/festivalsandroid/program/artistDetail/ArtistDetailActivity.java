/*
 * Shows one artist's detail screen and keeps its schedule list current. onCreate resolves the
 * event id, restores or reads the artist and sets up the toolbar, and initUI then places the
 * social bar and an empty ArtistScheduleFragment. setContent loads the artist's schedule in two
 * passes: a cached request first and then a forced refresh, each handed to populateSessions.
 * populateSessions finds the fragment by its "f-artist-schedule" tag and pushes the data into it.
 * The fragment calls back here for favorite and location taps, and the favorite handlers update
 * the user session, stored favorites and reminder alarms.
 */
package com.selvatec.festivalsandroid.program.artistDetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.databinding.ActivityArtistDetailBinding;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.program.OnScheduleFavoriteInteractionListener;
import com.selvatec.festivalsandroid.program.OnScheduleLocationInteractionListener;
import com.selvatec.festivalsandroid.shareButton.ShareButtonFragment;
import com.selvatec.festivalsandroid.socialNetworks.SocialNetworksBarFragment;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.NotificationHelper;
import com.selvatec.festivalsandroid.utils.ShareFacebookUtility;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArtistDetailActivity extends
        AppCompatActivity implements OnScheduleFavoriteInteractionListener
        ,OnScheduleLocationInteractionListener
        , ShareButtonFragment.OnShareButtonFragmentInteractionListener {

    /**
     * Static, so it is shared by every instance and reassigned by each onCreate.
     */
    private static AppEventsLogger logger;

    private Artist mArtist;
    private Event mEvent;
    /**
     * Id of the event the artist belongs to; it is used for the schedule requests, stored
     * favorites and analytics.
     */
    private String eventID;

    /**
     * Recomputed from the sign-in state in initUI and again in populateSessions, so the list
     * follows a login change on each load.
     */
    private boolean showFavorites;
    private boolean showLocation;
    /**
     * Latest schedule list as an array, set in populateSessions.
     */
    private Schedule[] mSchedule;
    private LayoutColor mLayout;

    private SwipeRefreshLayout mRefreshLayout;

    private AppPreferences prefs;


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the artist survives recreation; the event, layout and event id are read again from
        // the intent and preferences.
        savedInstanceState.putSerializable("extra-artist",mArtist);

        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = AppEventsLogger.newLogger(this);


        prefs = AppPreferences.with(getBaseContext());

        mEvent = (Event) getIntent().getSerializableExtra("event");
        eventID =  getIntent().getStringExtra("event_id");

        // An id in the intent wins and is remembered; without one, the last stored id is used. For
        // example, with no "event_id" extra and "abc" stored, eventID becomes "abc", or "" if
        // nothing was ever stored. newIntent never sets this extra, so screens opened through it
        // rely on the stored value.
        if (eventID != null ) {
            AppPreferences.with(this).putString("key-event-id",eventID);
        }
        else {
            eventID = AppPreferences.with(this).getString("key-event-id","");
        }

        AppPreferences.with(this).putString("key-event-id",eventID);

        ActivityArtistDetailBinding binding = DataBindingUtil.setContentView(this
                , R.layout.activity_artist_detail);

        mRefreshLayout = findViewById(R.id.swipe_container_schedule);

        // The intent's artist is read on first creation only; after recreation the copy saved in
        // onSaveInstanceState is used.
        if (savedInstanceState == null) {
            mArtist = (Artist) getIntent().getSerializableExtra("item");
        }else{
            mArtist = (Artist) savedInstanceState.getSerializable("extra-artist");
        }

        mLayout = (LayoutColor) getIntent().getSerializableExtra("extra-mLayout");

        // Every later step dereferences mArtist, so the screen closes before any of them run.
        if(null == mArtist){
            Log.w(ArtistDetailActivity.class.getSimpleName(),"Expected artist element not bundled.");
            finish();
            return;
        }


        //Analytics
        Bundle params = new Bundle();
        params.putString("artist_view", mArtist.name);
        KruxEventAggregator.trackPageView("artist_view", params, new Bundle());

        binding.setArtist(mArtist);

        //Facebook Logger
        Bundle facebookParams = new Bundle();
        facebookParams.putString("event_id",eventID);
        facebookParams.putString("artist_id",mArtist._id);
        logger.logEvent("artist_view",facebookParams);

        // The toolbar and the up button are set only when a layout was passed, so without one
        // there is no up arrow.
        if(mLayout != null){
            setSupportActionBar(ToolbarUtil.setToolBar(findViewById(R.id.toolbar),
                    ContextCompat.getColor(this,R.color.event_bottom_bar),
                    ContextCompat.getColor(this,R.color.view_title)
                    ,this,mArtist.name));
            setUpButton();
        }

        // A pull to refresh always bypasses the cache.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setContent(true);
            }
        });

        initUI();
    }


    /**
     * Must run after mArtist is known non-null; the schedule fragment starts with an empty list
     * that setContent fills in later.
     */
    private void initUI() {

        ImageView artistImageView = findViewById(R.id.artistImage);
        if(mArtist.mainImg != null){
            Picasso.get().load(UrlDensityUtil.forDensity(mArtist.mainImg.url,this))
                    .into(artistImageView);
        }

        // The 6 is passed unchanged to SocialNetworksBarFragment, whose handling of it is not
        // visible here.
        SocialNetworksBarFragment socialNetworksBarFragment =
                SocialNetworksBarFragment.newInstance(mArtist.socialNetworks,
                        6,mLayout);
        // replace swaps out a bar restored after recreation instead of stacking a second one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.socialNetworkContainer,socialNetworksBarFragment)
                .commit();

        TextView artistCountry = findViewById(R.id.artistCountry);
        TextView artistDescription = findViewById(R.id.artistDescription);

        artistCountry.setTextColor(ContextCompat.getColor(this,R.color.black));
        artistDescription.setTextColor(ContextCompat.getColor(this,R.color.black));

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            artistCountry.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.event_green)));
        }

        showFavorites = UserSession.with(this).isSignedIn();


        // Only the exact value "GeoJson" enables the location buttons. A notification's intent
        // (NotificationUtil) carries the event id but no event, and then there are none.
        if(mEvent != null && "GeoJson".contentEquals(mEvent.mapType)){
            showLocation = true;
        }else{
            showLocation = false;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag given to this transaction is how populateSessions finds the fragment again.
        ArtistScheduleFragment scheduleFragment
                = ArtistScheduleFragment.newInstance(new ArrayList<Schedule>(),
                showFavorites,showLocation,mLayout);
        fragmentManager.beginTransaction()
                .replace(R.id.sessionContainer,scheduleFragment,"f-artist-schedule")
                .commit();

        setContent(false);

    }

    /**
     * The noCache flag picks the request and whether the refresh spinner is shown. A cached load
     * (false) that succeeds triggers one refresh load (true). The refresh does not trigger
     * another, so one screen open makes at most two requests.
     */
    private void setContent(boolean noCache) {

        Call<List<Schedule>> call;

        if (noCache) {
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(this).cached.getArtistScheduleRefresh(eventID, mArtist._id);
        }else{
            call = WebService.with(this).cached.getArtistSchedule(eventID, mArtist._id);
        }

        call.enqueue(new Callback<List<Schedule>>() {
            @Override
            public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
                mRefreshLayout.setRefreshing(false);
                // An error response stops here, so a failed cached load never leads to the refresh
                // load.
                if (!response.isSuccessful()) {
                    Log.e(ArtistDetailActivity.class.getSimpleName(), response.message());
                    return;
                }
                populateSessions(response.body());
                mRefreshLayout.setRefreshing(false);
                // The chained refresh starts only after the cached data is already on screen.
                if (!noCache) {
                    setContent(true);
                }
            }

            @Override
            public void onFailure(Call<List<Schedule>> call, Throwable t) {
                Log.e(ArtistDetailActivity.class.getSimpleName(), String.valueOf(t.getMessage()));
                mRefreshLayout.setRefreshing(false);
            }
        });

    }





    private void setUpButton(){
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The server list is kept only when it is non-empty and the event has a schedule, or the event
     * is unknown. Otherwise one placeholder session, titled with the "upcoming" string and holding
     * the artist, takes its place. For example, an event with hasSchedule false and three returned
     * sessions shows one placeholder.
     */
    private void populateSessions(List<Schedule> body) {

        if ((mEvent == null || mEvent.hasSchedule) && !body.isEmpty() ) {
            showFavorites = UserSession.with(this).isSignedIn();
        }else {
            body = new ArrayList<>();
            body.add(new Schedule(getString(R.string.artist_detail_upcoming), mArtist));
            showFavorites = UserSession.with(this).isSignedIn();
        }

        mSchedule = body.toArray(new Schedule[body.size()]);

        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag("f-artist-schedule");
        // If the tag does not resolve to an ArtistScheduleFragment, the new data is kept only in
        // mSchedule.
        if(fragment instanceof ArtistScheduleFragment){
            ArtistScheduleFragment scheduleFragment = (ArtistScheduleFragment) fragment;
            scheduleFragment.updateData(body);
            scheduleFragment.updateShowFavorites(showFavorites);
        }
    }

    @Override
    public void OnSharePressed(int state) {
        // The event name and URL come from preferences, not from mEvent, and each is "" if not
        // stored.
        String eventName = AppPreferences.with(this).getString("key-event-name","");
        String eventUrl = AppPreferences.with(this).getString("key-event-url","");
        String message = "Te recomiendo ver a "
                +mArtist.name
                +" en "
                +eventName
                +"\n"
                +eventUrl;
        ShareFacebookUtility.shareString(this,message);
    }


    @Override
    public void onFavoriteButtonSet(Schedule schedule) {

        UserSession
                .with(this)
                .addArtistFavorite(schedule.artist);

        if (UserSession.with(this).isSignedIn()){

            Long id = UserFavoritesHelper.with(this).addFavorite(schedule,UserSession.with(this).currentUser(), eventID);

            // A returned id of -1 means no favorite row id came back, and a session without a date
            // has no time to remind at, so no alarm is set in either case. The stored id doubles
            // as the alarm id, and the alarm's intent reopens this screen for the same artist.
            if(id != -1 && null != schedule.date){
                //Scheduling Alarm
                Intent intent = newIntent(
                        this,
                        schedule.artist,
                        mEvent,
                        mLayout);
                NotificationHelper.with(this).scheduleNotificationAlarm(intent, schedule, id.intValue(),true,true,0);
            }

            Bundle params = new Bundle();
            params.putString("artist_fav", schedule.artist.name);
            KruxEventAggregator.fireEvent("Llw4Xmb1", params);

        }
    }

    @Override
    public void onFavoriteButtonUnset(Schedule schedule) {

        UserSession
                .with(this)
                .removeArtistFavorite(schedule.artist);

        if (UserSession.with(this).isSignedIn() && schedule != null && schedule.artist != null){
            Favorite favorite = UserSession.with(this).getArtistFavorite(schedule.artist);
            if(favorite != null){
                Long id = favorite.getId();
                //Cancel scheduled alarm
                Intent intent = newIntent(
                        this,
                        schedule.artist,
                        mEvent,
                        mLayout);
                NotificationHelper.with(this).scheduleNotificationAlarm(intent,schedule,id.intValue(),false,true,0);
            }

            UserFavoritesHelper
                    .with(this)
                    .removeFavorite(schedule.artist,UserSession.with(this).currentUser());

            Bundle params = new Bundle();
            params.putString("artist_unfav", schedule.artist.name);
            KruxEventAggregator.fireEvent("Llw4Xmb1", params);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow that setUpButton enables, and it acts like back.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The event id is not put into the intent, so the opened screen falls back to the event id
     * last saved in preferences.
     */
    public static Intent newIntent(Context context,Artist artist,Event event,LayoutColor layout) {

        Intent intentToLaunch = new Intent(context,ArtistDetailActivity.class);
        intentToLaunch.putExtra("extra-mLayout",layout);
        intentToLaunch.putExtra("item", artist);
        intentToLaunch.putExtra("event", event);

        return intentToLaunch;
    }

    @Override
    public void onLocationButtonClick(Schedule schedule) {

        Intent intent = new Intent(this, NavigationDrawActivity.class);
        intent.putExtra("selection",R.id.menu_map_item);
        intent.putExtra("item-id", schedule.stage);
        intent.putExtra("category", "");
        intent.putExtra("feature", TAGS.Feature.STAGE);
        startActivity(intent);

        finish();
    }



}
