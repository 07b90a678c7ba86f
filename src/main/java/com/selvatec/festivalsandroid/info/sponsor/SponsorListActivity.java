/*
 * Shows the sponsors of one event as a list of logos, and a tap on a logo opens that sponsor's
 * link in a viewing app. onCreate reads the event id from the intent, styles the toolbar, starts a
 * load and attaches the adapter. setContent fetches the sponsor groups through the cached web
 * service, and updateSponsorList flattens them into the adapter. A first load from the cache is
 * followed by a refresh request, and a swipe on the refresh layout starts that refresh again. The
 * adapter calls back into this activity when a row is tapped.
 */
package com.selvatec.festivalsandroid.info.sponsor;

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

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Sponsor;
import com.selvatec.festivalsandroid.models.SponsorContainer;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SponsorListActivity extends AppCompatActivity implements OnSponsorListActivityInteractionListener {

    /**
     * Event whose sponsors are fetched; read from the "event_id" intent extra and passed to both
     * service calls.
     */
    private String mEventId;
    private SponsorListAdapter mAdapter;
    private EventInfo mEventInfo;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_list);

        mEventId = getIntent().getStringExtra("event_id");

        mEventInfo = (EventInfo) getIntent().getSerializableExtra("info");

        mRefreshLayout = findViewById(R.id.swipe_container_sponsors);

        // A pull-to-refresh always asks for the refresh variant, never the plain cached list.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setContent(true);
            }
        });


        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");
        Toolbar toolbar = findViewById(R.id.toolbar);
        int backgroundColor = ContextCompat.getColor(SponsorListActivity.this, R.color.event_bottom_bar);
        int buttonColor = ContextCompat.getColor(SponsorListActivity.this, R.color.event_over);
        toolbar = ToolbarUtil.setToolBar(toolbar, backgroundColor, buttonColor, SponsorListActivity.this, getString(R.string.title_sponsors));
        setSupportActionBar(toolbar);
        // The action bar's own title is turned off; the sponsors title string is handed to the
        // toolbar helper instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setUpButton();

        setContent(false);
        // Set the adapter
        RecyclerView recyclerView = findViewById(R.id.sponsors_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SponsorListAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Loads sponsors for mEventId; refresh picks the service's refresh call and shows the spinner
     * first. On success the list is replaced, and a non-refresh load then chains one refresh:
     * setContent(false) succeeds and calls setContent(true), which succeeds and stops because
     * refresh is now true. A failed or unsuccessful first load starts no refresh, and both
     * callbacks clear the spinner.
     */
    private void setContent(final boolean refresh) {
        Call<List<SponsorContainer>> call;
        if (refresh) {
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(this).cached.sponsorListRefresh(mEventId);
        } else {
            call = WebService.with(this).cached.sponsorList(mEventId);
        }
        call.enqueue(new Callback<List<SponsorContainer>>() {
            @Override
            public void onResponse(Call<List<SponsorContainer>> call, Response<List<SponsorContainer>> response) {
                mRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    updateSponsorList(response.body());

                    if (!refresh) {
                        setContent(true);
                    }

                } else {
                    Log.e("LineUpFragment", response.message());
                }

            }

            @Override
            public void onFailure(Call<List<SponsorContainer>> call, Throwable t) {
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


    /**
     * Concatenates each container's sponsors in order, so groups [A, B] and [C] become [A, B, C],
     * and hands the whole list to the adapter, replacing what it showed.
     */
    private void updateSponsorList(List<SponsorContainer> sponsorContainers) {
        ArrayList<Sponsor> sponsorList = new ArrayList<>();

        for (SponsorContainer container : sponsorContainers) {
            Collections.addAll(sponsorList, container.sponsors);
        }

        mAdapter.replaceData(sponsorList);


    }

    @Override
    public void onSponsorListActivityInteractionListener(Sponsor item) {
        String link = item.link;
        if (link == null || link.isEmpty()) {
            return;
        }
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(link));
        startActivity(in);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this.getApplication());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
