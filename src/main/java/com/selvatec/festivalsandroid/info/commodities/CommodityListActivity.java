/*
 * Lists the commodities belonging to one info entry of an event, sorted by their order value, and
 * opens CommodityDetailActivity for a tapped one. The info entry comes from the intent or saved
 * state, or is looked up by the "category" title when missing. setup builds the adapter and calls
 * setContent, which fetches the commodity list, filters it to the ids named by the info entry and
 * hands the result to cleanup. cleanup either jumps straight to the detail screen when exactly one
 * commodity remains or sets up the toolbar, pull-to-refresh and list.
 */
package com.selvatec.festivalsandroid.info.commodities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.VerticalSpaceItemDecoration;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
    Lista de commodities visita el de detalle o salta directo
 */

public class CommodityListActivity extends AppCompatActivity {

    private Context mContext;
    private Toolbar mToolbar;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CommodityRecyclerViewAdapter.OnCommodityListInteractionListener mListener;
    private CommodityRecyclerViewAdapter mAdapter;

    // Get EventInfo for Commodity Filters
    private Event mEvent;
    private EventInfo mEventInfo;
    /**
     * Title of the info entry to look up. The constructor starts it as an empty string, and only a
     * fresh start replaces it with the "category" extra, since the saved state does not store it.
     */
    private String mCategory;

    private final Comparator<Commodity> orderCommodities = new Comparator<Commodity>() {
        @Override
        public int compare(Commodity first, Commodity second) {
            // Ascending by order, so commodities with orders 3, 1 and 2 are listed as 1, 2, 3.
            return first.getOrder() - second.getOrder();
        }
    };

    public CommodityListActivity() {
        mCategory = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);

        mContext = this;

        if(savedInstanceState != null) {
            mEvent = (Event) savedInstanceState.getSerializable("event");
            mEventInfo = (EventInfo) savedInstanceState.getSerializable("info");
        } else {
            mEvent = (Event) getIntent().getSerializableExtra("event");
            mEventInfo = (EventInfo) getIntent().getSerializableExtra("info");
            mCategory = getIntent().getStringExtra("category");
        }

        mToolbar = findViewById(R.id.toolbar);
        mRefreshLayout = findViewById(R.id.swipe_container_commodities);
        mRecyclerView = findViewById(R.id.recycler_view_commodities);

        // Without an info entry from the intent or saved state, the entry is fetched by title
        // first and setup runs from that callback.
        if(mEventInfo == null)
            setEventInfo(true);
        else
            setup();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("event", mEvent);
        outState.putSerializable("info", mEventInfo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpButton() {
        ActionBar actionBar = getSupportActionBar();

        // Show the Up button in the action bar
        if(actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Keeps only commodities whose id appears in the info entry's commodities, then sorts them.
     * Example: if the entry lists ids a and c and the fetch returns a with order 2, b, and c with
     * order 1, the result is c then a.
     */
    private List<Commodity> getFilteredCommodities(List<Commodity> commodities) {
        List<Commodity> filtered = new ArrayList<Commodity>();

        for(Commodity commodity : commodities) {
            if(mEventInfo.commodities.contains(commodity.get_id()))
                filtered.add(commodity);
        }

        Collections.sort(filtered, orderCommodities);

        return filtered;
    }

    /**
     * Needs mEvent and mEventInfo set, since the tap listener and the adapter read them, and the
     * first content load is a forced refresh.
     */
    public void setup() {
        mListener = new CommodityRecyclerViewAdapter.OnCommodityListInteractionListener() {
            @Override
            public void onCommodityListInteraction(Commodity commodity) {
                Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                intent.putExtra("commodity", commodity);
                intent.putExtra("layout", mEvent.layout);
                intent.putExtra("event", mEvent);
                // The info title travels as the category, which the detail screen passes on to the
                // map, and the detail is started only if a matching activity resolves.
                intent.putExtra("category", mEventInfo.title);


                // Only start if an activity can handle the intent
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
            }
        };

        mAdapter = new CommodityRecyclerViewAdapter(this, mListener, mEvent.layout);
        setContent(true);
    }

    // Check if there is 1 commodity
    public void cleanup() {
        // Runs after every successful load, pull-to-refresh included. With exactly one commodity
        // the list is skipped: the detail opens and this screen finishes so Back leaves both. With
        // zero or several, the toolbar, refresh listener and list are set up again on each load.
        if(mAdapter.getItemCount() == 1) {
            // Open the single commodity directly
            Intent intent = new Intent(mContext, CommodityDetailActivity.class);
            intent.putExtra("commodity", mAdapter.getData().get(0));
            intent.putExtra("layout", mEvent.layout);
            intent.putExtra("event", mEvent);
            intent.putExtra("category", mEventInfo.title);

            // Only start if an activity can handle the intent
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                finish();
            }
        } else {
            setSupportActionBar(ToolbarUtil.setToolBar(mToolbar, mEvent.layout.bottomBar.toColor(), ContextCompat.getColor(this, R.color.view_title), this, mEventInfo.title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Setup Refresh Layout
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull always asks for the refreshed list, not the cached one.
                    setContent(true);
                }
            });

            // Setup Recycler View
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // The value 12 is the vertical spacing passed to the decoration between list items. A
            // refresh reaches here again and keeps the one decoration.
            if(mRecyclerView.getItemDecorationCount() == 0)
                mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(12));
            mRecyclerView.setAdapter(mAdapter);

            // Set Activity Up Button
            setUpButton();
        }
    }

    /**
     * Fetches the event's info entries, showing the refresh spinner only for a refreshed call, and
     * keeps the first whose title equals mCategory. A failed response just stops the spinner, and
     * a successful one with no matching title finishes the screen. A match from the cached list is
     * followed by a refreshed lookup, and only the refreshed pass calls setup.
     */
    private void setEventInfo(boolean refresh) {
        Call<List<EventInfo>> call;

        if(refresh) {
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(this).cached.getEventInfoRefresh(mEvent._id);
        } else {
            call = WebService.with(this).cached.getEventInfo(mEvent._id);
        }

        call.enqueue(new Callback<List<EventInfo>>() {
            @Override
            public void onResponse(Call<List<EventInfo>> call, Response<List<EventInfo>> response) {
                // Stopped before the status check so an error response does not leave the spinner
                // running.
                mRefreshLayout.setRefreshing(false);

                if(!response.isSuccessful())
                    return;

                List<EventInfo> list = response.body();
                for(EventInfo info : list) {
                    // Check for category
                    if(mCategory.contentEquals(info.title)) {
                        mEventInfo = info;
                        break;
                    }
                }

                // Without an entry of this title there is nothing to list, so the screen closes.
                if(mEventInfo == null) {
                    finish();
                    return;
                }

                if(refresh)
                    setup();
                else
                    setEventInfo(true);
            }

            @Override
            public void onFailure(Call<List<EventInfo>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * refresh shows the spinner and uses the refreshed endpoint, and setup and the pull listener
     * both pass true.
     */
    private void setContent(boolean refresh) {
        Call<List<Commodity>> call;

        if(refresh) {
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(this).cached.commodityListRefresh(mEvent._id);
        }
        else
            call = WebService.with(this).cached.commodityList(mEvent._id);

        call.enqueue(new Callback<List<Commodity>>() {
            @Override
            public void onResponse(Call<List<Commodity>> call, Response<List<Commodity>> response) {
                mRefreshLayout.setRefreshing(false);

                if(response.isSuccessful()) {
                    // The full unfiltered list goes to the favorites helper before the adapter
                    // receives only the filtered, sorted commodities.
                    UserFavoritesHelper.with(mContext).generateCommodityMap(response.body(), true);
                    mAdapter.replaceData(getFilteredCommodities(response.body()));
                    cleanup();
                }
            }

            @Override
            public void onFailure(Call<List<Commodity>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }
}
