/*
 * Displays an artist's schedule sessions in a RecyclerView driven by
 * MyArtistScheduleRecyclerViewAdapter. newInstance packs the initial list, the favorite and
 * location flags and the layout into arguments, and onCreate reads them back. onCreateView builds
 * the adapter with the host's two listeners, which onAttach took and checked. After that, the host
 * pushes fresh data and sign-in changes through updateData and updateShowFavorites.
 */
package com.selvatec.festivalsandroid.program.artistDetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.program.OnScheduleFavoriteInteractionListener;
import com.selvatec.festivalsandroid.program.OnScheduleLocationInteractionListener;

import java.io.Serializable;
import java.util.List;

/**
 * The fragment is responsible of showing the schedule sessions of an artist.
 *
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnScheduleFavoriteInteractionListener} and
 * {@link OnScheduleLocationInteractionListener}
 * interface.
 */
public class ArtistScheduleFragment extends Fragment {

    /**
     * These argument keys are shared only between newInstance and onCreate.
     */
    private static final String ARG_SCHEDULE = "schedules";
    private static final String ARG_SHOW_FAVORITES = "arg-show-favorites";
    private static final String ARG_SHOW_LOCATION = "arg-show-location";
    private static final String ARG_LAYOUT_COLOR = "arg-layout-color";

    private MyArtistScheduleRecyclerViewAdapter mAdapter;

    private boolean mShowFavorites;
    private boolean mShowLocation;
    private List<Schedule> mSchedules;
    private LayoutColor mLayout;

    private OnScheduleFavoriteInteractionListener mListener;
    private OnScheduleLocationInteractionListener mLocationListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ArtistScheduleFragment() {
    }

    /**
     * A list that is not Serializable is left out of the arguments, so mSchedules starts as null.
     * The ArrayList the activity passes is kept.
     */
    public static ArtistScheduleFragment newInstance(List<Schedule> schedules,
                                                     boolean showFavorites, boolean showLocation,
                                                     LayoutColor layout) {
        ArtistScheduleFragment fragment = new ArtistScheduleFragment();
        Bundle args = new Bundle();
        if(schedules instanceof Serializable){
            args.putSerializable(ARG_SCHEDULE,(Serializable) schedules);
        }
        args.putBoolean(ARG_SHOW_FAVORITES,showFavorites);
        args.putBoolean(ARG_SHOW_LOCATION,showLocation);
        args.putSerializable(ARG_LAYOUT_COLOR,layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, the flags stay false and the list and layout stay null.
        if (args != null) {
            mSchedules = (List<Schedule>) args.getSerializable(ARG_SCHEDULE);
            mShowFavorites = args.getBoolean(ARG_SHOW_FAVORITES);
            mShowLocation = args.getBoolean(ARG_SHOW_LOCATION);
            mLayout = (LayoutColor) args.getSerializable(ARG_LAYOUT_COLOR);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_schedule_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;

            // The listeners come from onAttach, which runs before this method, so the adapter gets
            // the host activity's callbacks.
            mAdapter = new MyArtistScheduleRecyclerViewAdapter(mListener,mLocationListener,
                    mShowFavorites,mShowLocation,mLayout,getActivity());

            recyclerView.setAdapter(mAdapter);

            mAdapter.replaceData(mSchedules);
            mAdapter.notifyDataSetChanged();
        }
        return view;
    }

    /**
     * The list replaces the current contents outright, and the whole list is redrawn.
     */
    public void updateData(List<Schedule> schedules){
        mSchedules = schedules;
        mAdapter.replaceData(mSchedules);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * The flag is stored as well as sent to the adapter.
     */
    public void updateShowFavorites(boolean showFavorites) {
        mShowFavorites = showFavorites;
        mAdapter.setShowFavorites(mShowFavorites);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interfaces are required, and attaching to a host that lacks either throws at once.
        if (context instanceof OnScheduleFavoriteInteractionListener) {
            mListener = (OnScheduleFavoriteInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnScheduleFavoriteInteractionListener");
        }

        if(context instanceof OnScheduleLocationInteractionListener){
            mLocationListener = (OnScheduleLocationInteractionListener) context;
        }else{
            throw new RuntimeException(context.toString()
                    + " must implement OnScheduleLocationInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


}
