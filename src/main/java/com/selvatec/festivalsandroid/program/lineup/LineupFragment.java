/*
 * Shows the event's lineup as a two-column grid of artists, with a swipe-to-refresh. The event id
 * comes from app preferences. setContent first asks for the lineup through getLineUp, and when
 * that succeeds it asks again through getLineUpRefresh. Each answer feeds the favorites helper and
 * replaces the adapter's data. The single call field tracks the request in flight. Tapping an
 * artist opens ArtistDetailActivity with the artist, the layout and the event.
 */
package com.selvatec.festivalsandroid.program.lineup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.LineUp;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment representing a list of Items.
 */
public class LineupFragment extends Fragment implements NavigationDrawActivity.ScheduleInterface, OnLineupListFragmentInteractionListener {

    private LayoutColor mLayout;
    private Event mEvent;
    private LineupRecyclerViewAdapter mAdapter;
    /**
     * Static, so it is shared by every instance; each onCreate overwrites it, using an empty
     * string when the preference is missing.
     */
    private static String eventID;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Set to true by addBlankElementIfNeeded, and nothing in this class sets it back to false.
     */
    private boolean fillData=false;
    private RecyclerView recyclerView;
    /**
     * This holds only the latest request. Each setContent cancels the one before and replaces it,
     * so onDestroyView cancels the only one still running.
     */
    private Call<List<LineUp>> call;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public LineupFragment() {
    }

    /**
     * The keys "arg-layout" and "event" must match the ones onCreate reads.
     */
    @SuppressWarnings("unused")
    public static LineupFragment newInstance(LayoutColor layoutColor, Event event) {
        LineupFragment fragment = new LineupFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg-layout", layoutColor);
        args.putSerializable("event", event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences prefs = AppPreferences.with(getContext());
        eventID = prefs.getString("key-event-id", "");
        this.mLayout = (LayoutColor) getArguments().getSerializable("arg-layout");
        this.mEvent = (Event) getArguments().getSerializable("event");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lineup_list, container, false);

        // Set the adapter

            final Boolean refresh = true;
            mRefreshLayout = view.findViewById(R.id.swipeContainer);
            // On a swipe, the activity is told first, with this fragment as its ScheduleInterface,
            // and then this fragment starts its own refresh load.
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    ((NavigationDrawActivity) getActivity()).setContent(refresh, getString(R.string.title_activity_navigation_draw), LineupFragment.this);
                    setContent(refresh);
                }
            });
            recyclerView = view.findViewById(R.id.lineupList);
            // When the list view is absent, no adapter is made; responses still update favorites
            // but show nothing.
            if (recyclerView != null) {
                Context context = view.getContext();
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The adapter constructor reads mLayout.over, so the layout from the arguments
                // must be non-null here.
                mAdapter = new LineupRecyclerViewAdapter(context, this, mLayout);
                recyclerView.setAdapter(mAdapter);
                // This grid manager replaces the linear one set above, so the items show in two
                // columns.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                recyclerView.setLayoutManager(layoutManager);
            }

        // onResume also calls setContent(false). On first display, two cached loads start, and
        // the second cancels the first, so one refresh load follows.
        setContent(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setContent(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("LineUpFragment", "onDestroyView: ");
        // Never null here, because onCreateView always calls setContent before the view can be
        // destroyed.
        call.cancel();
        mRefreshLayout.setRefreshing(false);
        // Detaches the list from the swipe container as the view is torn down.
        mRefreshLayout.removeAllViews();
    }

    private void setContent(final Boolean refresh) {
        // An earlier request still running would answer after onDestroyView cancels this one.
        if (call != null) call.cancel();
        // A refresh load shows the spinner; the first, quieter load does not.
        if(refresh){
            call = WebService.with(getContext()).cached.getLineUpRefresh(eventID);
            mRefreshLayout.setRefreshing(true);
        }else{
            call = WebService.with(getContext()).cached.getLineUp(eventID);
        }
        // Retrofit on Android delivers these callbacks on the main thread, so they may touch the
        // views directly.
        call.enqueue(new Callback<List<LineUp>>() {
            @Override
            public void onResponse(Call<List<LineUp>> call, Response<List<LineUp>> response) {
                mRefreshLayout.setRefreshing(false);
                // On an HTTP error, the list and favorites stay as they were and no refresh
                // follows.
                if (!response.isSuccessful()) {
                    Log.e("LineUpFragment", response.message());
                    return;
                }
                // The favorites map is rebuilt from the whole list before the list is shown.
                UserFavoritesHelper.with(getContext()).generateLinupMap(response.body());
                if (mAdapter != null) {
                    mAdapter.replaceData(addBlankElementIfNeeded(response.body()));
                }

                // After the cached data is shown, load fresh data
                if(!refresh) {
                    // Only a non-refresh load chains like this, so each cached success leads to
                    // exactly one refresh and the chain stops there.
                    setContent(true);
                }

            }

            @Override
            public void onFailure(Call<List<LineUp>> call, Throwable t) {
                // Also called when a request is cancelled; it only stops the spinner, keeps the
                // data shown and starts nothing more.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /*******************************************************
     * Interface ScheduleInterface
     *******************************************************/

    @Override
    public final void setLayoutColorAndUpdate(LayoutColor layoutColor, Event event) {
        // Only the layout is taken; the event passed in does not replace mEvent.
        this.mLayout = layoutColor;
        if (mAdapter != null) {
            this.mAdapter.setLayout(this.mLayout);
        }
        setContent(true);
    }

    @Override
    public void onArtistListFragmentInteraction(Artist item) {
        // Null items and artists with order -1 open nothing.
        if(item !=null && item.order != -1) {
            Intent intent = new Intent(getContext(), ArtistDetailActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("extra-mLayout", mLayout);
            intent.putExtra("event", mEvent);
            startActivity(intent);
        }

    }

    private List<LineUp> addBlankElementIfNeeded(List<LineUp> lineUp) {
        // Example: 5 entries gives 5 % 3 = 2, which sets fillData, while 6 entries gives 0 and
        // leaves it unchanged. In both cases the same list is returned as it was.
        if (lineUp.size() % 3 == 2) {
            fillData=true;
        }
        return lineUp;
    }

}
