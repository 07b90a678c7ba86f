/*
 * Lists the venues of one event, each row with a map, and opens maps, a ride app or URLs from row
 * actions. onCreate styles the toolbar, attaches the adapter with this activity as its listeners,
 * prepares the maps library and loads through setContent. Like a swipe on the refresh layout,
 * setContent reads the venue groups from the cached web service. A first cached load is followed
 * by one refresh request. The row callbacks turn a venue's coordinates into a geo: or ride-app URI
 * and start a viewing intent.
 */
package com.selvatec.festivalsandroid.info.venues;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.NewVenue;
import com.selvatec.festivalsandroid.models.Venue;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VenueDetailActivity extends AppCompatActivity implements
        View.OnClickListener,
        OnVenueListFragmentInteractionListener {


    private VenueRecyclerViewAdapter mAdapter;
    /**
     * Event id from the "event-id" intent extra; both the request and the filter applied to its
     * response use it.
     */
    private String eventID;
    private SwipeRefreshLayout mRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_detail);


        mRefreshLayout = findViewById(R.id.swipe_container_venue);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setContent(true);
            }
        });

        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");
        Toolbar toolbar = findViewById(R.id.toolbar);
        int backgroundColor = ContextCompat.getColor(VenueDetailActivity.this, R.color.event_bottom_bar);
        int buttonColor = ContextCompat.getColor(VenueDetailActivity.this, R.color.view_title);
        toolbar = ToolbarUtil.setToolBar(toolbar, backgroundColor, buttonColor, VenueDetailActivity.this, getString(R.string.title_activity_venue));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setUpButton();

        RecyclerView recyclerView = findViewById(R.id.venueList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VenueRecyclerViewAdapter(this, this, this, layout);
        recyclerView.setAdapter(mAdapter);
        // Sets up the maps library before the rows' MapViews ask for their maps.
        MapsInitializer.initialize(this);
        eventID = getIntent().getStringExtra("event-id");
        setContent(false);


    }

    /**
     * Loads the venue groups; refresh picks the refresh call and shows the spinner. Among the
     * groups, only those whose event equals eventID and that have a venue list reach the adapter,
     * each one replacing its data, so with two matches the later one is shown. A successful
     * non-refresh load then chains one refresh, even when the body is empty or nothing matched; a
     * failure just clears the spinner.
     */
    private void setContent(final boolean refresh) {
        Call<List<NewVenue>> call;
        if (refresh) {
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(this).cached.venueListRefresh(eventID);
        } else {
            call = WebService.with(this).cached.venueList(eventID);
        }


        call.enqueue(new Callback<List<NewVenue>>() {
            @Override
            public void onResponse(Call<List<NewVenue>> call, Response<List<NewVenue>> response) {
                mRefreshLayout.setRefreshing(false);
                if (!response.isSuccessful()) {
                    Log.e("VenueDetailActivity", response.message());
                    return;
                }

                if (!response.body().isEmpty()) {
                    for (NewVenue venue : response.body()) {
                        if (venue != null && venue.getEvent() != null && venue.getEvent().equals(eventID) && venue.getVenues() != null) {
                            mAdapter.replaceData(venue.getVenues());
                        }
                    }
                }

                if (!refresh) {
                    setContent(true);
                }
            }

            @Override
            public void onFailure(Call<List<NewVenue>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setUpButton() {

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public void onVenueListFragmentInteraction(Venue venue) {
        LatLng coords = venue.getLocation();
        if (coords == null)
            return;
        String stringCoords = String.format(Locale.ENGLISH, "geo:%f,%f", coords.latitude, coords.longitude);
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(stringCoords));
        startActivity(in);
    }

    @Override
    public void onVenueUberInteraction(Venue venue) {
        LatLng coords = venue.getLocation();
        if (coords == null)
            return;

        String uberUri = "uber://?action=setPickup&pickup=my_location" +
                "&dropoff[latitude]=" + coords.latitude + "&dropoff[longitude]="
                + coords.longitude + "&dropoff[nickname]=Parque%20Fundidora";
        Intent uberIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uberUri));
        startActivity(uberIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        String url = (String) v.getTag();
        if (url == null)
            return;
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(in);
    }
}
