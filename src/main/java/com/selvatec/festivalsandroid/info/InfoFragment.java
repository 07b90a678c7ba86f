package com.selvatec.festivalsandroid.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Info tab: lists the event's {@code event.info} entries (title and image).
 * <p/>
 * Tapping an entry notifies the containing activity, which must implement
 * {@link OnInfoFragmentInteractionListener} for the tap to take effect.
 */
public class InfoFragment extends Fragment {

    private Event mEvent;
    private LayoutColor mLayout;
    private OnInfoFragmentInteractionListener mListener;

    /**
     * Receives the tapped info entry. The activity decides which screen to open based on its
     * subschema.
     */
    public interface OnInfoFragmentInteractionListener {
        void onInfoFragmentInteraction(EventInfo item);
    }

    /**
     * Required empty constructor so the system can recreate the fragment. The data is
     * passed with newInstance.
     */
    public InfoFragment() {
    }

    /**
     * Creates the fragment for an event.
     *
     * @param event  event whose info entries are listed
     * @param layout event colors, may be null
     * @return the fragment with its arguments
     */
    public static InfoFragment newInstance(Event event, LayoutColor layout) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("event", event);
        args.putSerializable("layout", layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mEvent = (Event) args.getSerializable("event");
            mLayout = (LayoutColor) args.getSerializable("layout");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.info_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        InfoRecyclerViewAdapter adapter = new InfoRecyclerViewAdapter(view.getContext(), mLayout,
                new OnInfoFragmentInteractionListener() {
                    @Override
                    public void onInfoFragmentInteraction(EventInfo item) {
                        // The listener is read at tap time: after onDetach it is null and the
                        // tap is ignored.
                        if (mListener != null && item != null) {
                            mListener.onInfoFragmentInteraction(item);
                        }
                    }
                });
        recyclerView.setAdapter(adapter);

        // An event without entries, or none, leaves the list empty.
        List<EventInfo> infos = new ArrayList<>();
        if (mEvent != null && mEvent.info != null) {
            infos.addAll(Arrays.asList(mEvent.info));
        }
        adapter.replaceData(infos);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnInfoFragmentInteractionListener) {
            mListener = (OnInfoFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
