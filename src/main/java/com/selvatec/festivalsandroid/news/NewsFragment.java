/*
 * Shows an event's news list in a RecyclerView with swipe-to-refresh. Each load first asks the
 * cached endpoint, and a successful cached response then chains one request to the refresh
 * endpoint, whose result replaces the list. Swipes and setLayoutColorAndUpdate go straight to the
 * refresh endpoint. A single call field tracks whichever request is newest, and onDestroyView
 * cancels it. onAttach must run before onCreateView so the adapter receives the listener.
 */
package com.selvatec.festivalsandroid.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.News;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment may implement the
 * {@link OnNewsListFragmentInteractionListener} interface to receive item clicks.
 */
public class NewsFragment extends Fragment implements NavigationDrawActivity.ScheduleInterface{

    /**
     * Holds only the most recent request; each setContent overwrites it, so an earlier request
     * still in flight is no longer reachable from here.
     */
    private Call <List<News>> call;
    private NewsRecyclerViewAdapter mAdapter;
    /**
     * Null when the host does not implement the listener or after onDetach; the adapter is built
     * with whatever value this has in onCreateView.
     */
    private OnNewsListFragmentInteractionListener mListener;
    private SwipeRefreshLayout mRefreshLayout;
    private LayoutColor layout;
    private String eventId;
    private TextView mEmptyText;

    /**
     * The keys "layout" and "event-id" must match the ones onCreateView reads back from the
     * arguments.
     */
    public static NewsFragment newInstance(LayoutColor layout, String eventId) {
        NewsFragment fragment = new NewsFragment();
        Bundle params = new Bundle();
        params.putSerializable("layout", layout);
        params.putSerializable("event-id", eventId);
        fragment.setArguments(params);
        return fragment;
    }

    public NewsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle params = getArguments();
        layout = (LayoutColor)params.getSerializable("layout");

        View view = inflater.inflate(R.layout.fragment_news_list, container, false);

        mEmptyText = view.findViewById(R.id.empty_text_news);
        mRefreshLayout = view.findViewById(R.id.swipe_container_news);
        // A swipe first asks the host, cast to NavigationDrawActivity, to reset its content with
        // this fragment, then reloads from the refresh endpoint.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((NavigationDrawActivity) getActivity())
                        .setContent(true, getString(R.string.bottom_title_news),
                                NewsFragment.this);
                setContent(true);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.newsRecyclerView);

        Context context = view.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Set the adapter
        mAdapter = new NewsRecyclerViewAdapter(mListener, context, layout);
        recyclerView.setAdapter(mAdapter);

        // The first load uses the cached endpoint; its success chains the network refresh.
        eventId = params.getString("event-id");
        setContent(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the spinner and cancels the newest request; call is non-null here because
        // onCreateView always starts one.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.removeAllViews();
        call.cancel();
    }

    /**
     * Pone el contenido del Fragmento.
     *
     * @param refresh verdadero para usar la llamada de refresco en lugar de la cacheada
     */
    private void setContent(final boolean refresh) {

        // Only the refresh path shows the spinner up front; the cached load runs without it.
        if (refresh) {
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(getContext()).cached.newsListRefresh(eventId);
        } else {
            call = WebService.with(getContext()).cached.newsList(eventId);
        }

        call.enqueue(new Callback<List<News>>() {
            @Override
            public void onResponse
                    (Call<List<News>> call, Response<List<News>> response) {
                // The spinner is stopped on every response, whether or not it succeeded.
                mRefreshLayout.setRefreshing(false);

                // An unsuccessful response keeps the current list and the empty text as they are,
                // and starts no refresh.
                if (!response.isSuccessful()) {
                    Log.e("NewsFragment", response.message());
                    return;
                }

                // Example: on start the cached newsList succeeds, so its items are shown and
                // newsListRefresh follows. When that succeeds it replaces the items and, with
                // refresh true, chains nothing more.
                List<News> data = response.body();
                if (mAdapter != null) {
                    mAdapter.replaceData(data);

                    // The empty text follows the latest data, so a later empty list shows it again.
                    mEmptyText.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                }
                // After the cached load, refresh from the network
                if (!refresh) setContent(true);
            }

            // A failure only stops the spinner; the data stays, and a failed cached load starts no
            // refresh.
            @Override
            public void onFailure(Call<List<News>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only if the host implements it, so items are not clickable through
        // it otherwise.
        if (context instanceof OnNewsListFragmentInteractionListener) {
            mListener = (OnNewsListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setLayoutColorAndUpdate(LayoutColor layout, Event event) {
        this.layout = layout;
        setContent(true);
    }
}
