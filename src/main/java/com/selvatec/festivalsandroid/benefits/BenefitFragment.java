/*
 * Shows a swipe-to-refresh list of benefits for one event, fetched through the cached web service
 * and handed to a BenefitRecyclerViewAdapter. Arguments from newInstance give the event ID and an
 * optional banner URL. onAttach takes the host as the tap listener before onCreate builds the
 * adapter with it, and onCreate starts the first load before any view exists. A refresh can come
 * from a swipe or from NavigationDrawActivity calling setLayoutColorAndUpdate, and each load
 * stores its request in call so onDestroyView can cancel the latest one.
 */
package com.selvatec.festivalsandroid.benefits;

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
import android.widget.ImageView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.selvatec.festivalsandroid.utils.VerticalSpaceItemDecoration;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnBenefitListFragmentInteractionListener}
 * interface.
 */
public class BenefitFragment extends Fragment implements NavigationDrawActivity.ScheduleInterface {

    private String mEventId;
    private String mBannerUrl;
    private OnBenefitListFragmentInteractionListener mListener;

    private BenefitRecyclerViewAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Holds the most recent request; each setContent call replaces it.
     */
    private Call<List<Benefit>> call;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BenefitFragment() {
    }

    public static BenefitFragment newInstance(String eventId, String bannerUrl) {
        BenefitFragment fragment = new BenefitFragment();
        Bundle args = new Bundle();
        args.putString("event-id", eventId);
        args.putString("bannerImg-url", bannerUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mEventId = args.getString("event-id");
            mBannerUrl = args.getString("bannerImg-url");
        }
        // mListener is already set here because onAttach runs before onCreate.
        mAdapter = new BenefitRecyclerViewAdapter(getContext(),mListener);
        setContent(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_benefit_list, container, false);


        mRefreshLayout = view.findViewById(R.id.swipe_container_benefit);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Inside the drawer activity the swipe is also reported to it, with the benefits
                // title and this fragment.
                if (getActivity() instanceof NavigationDrawActivity) {
                    ((NavigationDrawActivity) getActivity()).setContent(true, getString(R.string.bottom_title_benefits), BenefitFragment.this);
                }
                setContent(true);
            }
        });

        // Set the adapter
        final RecyclerView recyclerView = view.findViewById(R.id.benefit_list);

        ImageView bannerView = view.findViewById(R.id.banner);
        // The banner is shown only for a non-null, non-empty URL; BenefitActivity passes null, so
        // it stays hidden there.
        if (mBannerUrl != null && !mBannerUrl.isEmpty()) {
            Picasso.get().load(UrlDensityUtil.forDensity(mBannerUrl, getActivity())).into(bannerView);
            bannerView.setVisibility(View.VISIBLE);
        }

        if (recyclerView != null) {
            Context context = view.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(12));
            recyclerView.setAdapter(mAdapter);

        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the spinner and clears its children, then cancels whichever request was stored
        // last.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.removeAllViews();
        call.cancel();
    }

    // Loads the cached list first, then requests a refreshed one
    private void setContent(final boolean refresh) {

        // Only the refresh path touches mRefreshLayout, which is null until onCreateView has run;
        // the first load from onCreate takes the other branch.
        if (refresh){
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(getContext()).cached.getBenefitsRefresh(mEventId);
        } else {
             call  = WebService.with(getContext()).cached.getBenefits(mEventId);
        }

        call.enqueue(new Callback<List<Benefit>>() {
            @Override
            public void onResponse(Call<List<Benefit>> call, Response<List<Benefit>> response) {
                mRefreshLayout.setRefreshing(false);
                // On an error status the list keeps its data, and a first load that fails this way
                // never chains to the refresh.
                if (!response.isSuccessful()) {

                    Log.e("BenefitFragment", response.message());
                    return;
                }

                if (mAdapter != null) {
                    mAdapter.replaceData(response.body());
                }

                // Trace: onCreate calls setContent(false), the cached list fills the adapter, then
                // setContent(true) fetches the refreshed list, which replaces it; that second
                // response has refresh true, so the chain stops.
                if (refresh == false)
                    setContent(true);
            }

            @Override
            public void onFailure(Call<List<Benefit>> call, Throwable t) {
                // String.valueOf turns a null message into the text "null".
                Log.e("BenefitFragment", String.valueOf(t.getMessage()));
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every host must implement the listener; any other host fails here with a
        // RuntimeException.
        if (context instanceof OnBenefitListFragmentInteractionListener) {
            mListener = (OnBenefitListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setLayoutColorAndUpdate(LayoutColor layout, Event event) {
        setContent(true);
    }
}
