/*
 * Binds venues into data-bound rows that each hold a name, address, map and share and ride
 * buttons. Each bind sets the venue on the binding before asking the row's map for its GoogleMap,
 * because the holder's map callback reads the venue back from the binding to place its marker.
 * Share taps go to the listener's venue callback and ride taps to its ride callback, both with the
 * venue bound at that time.
 */
package com.selvatec.festivalsandroid.info.venues;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.databinding.FragmentVenueItemBinding;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Venue;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;

/**
 * Adapter that displays {@link Venue} items and makes calls to the
 * specified {@link OnVenueListFragmentInteractionListener}.
 */
class VenueRecyclerViewAdapter extends DataHoldingAdapter<Venue, VenueViewHolder> {


    private final View.OnClickListener mClickListener;
    private final OnVenueListFragmentInteractionListener mListener;
    private final Context context;
    private final LayoutColor mLayout;

    VenueRecyclerViewAdapter(View.OnClickListener clickListener, OnVenueListFragmentInteractionListener listener, Context context, LayoutColor layout) {
        mClickListener = clickListener;
        mListener = listener;
        this.context = context;
        this.mLayout = layout;
    }

    @Override
    public VenueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FragmentVenueItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);

        return new VenueViewHolder(binding, context);
    }

    @Override
    public void onBindViewHolder(final VenueViewHolder holder, int position) {

        FragmentVenueItemBinding binding = holder.binding;
        final Venue venue = data.get(position);

        // Must come before getMapAsync below: the marker is placed from the venue held by the
        // binding.
        binding.setVenue(venue);
        // A recycled row moves its map's marker to this venue.
        holder.mapView.getMapAsync(holder);


        // A MapView runs on lifecycle calls forwarded by its host; each bind resumes the row's map
        // so it draws.
        holder.mapView.onResume();


        int bgColor = ContextCompat.getColor(context, R.color.event_lineupNameBackground);
        // View.setBackgroundTintList exists from API 21, so older devices keep the default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList list = ColorStateList.valueOf(bgColor);
            holder.mapView.setBackgroundTintList(list);

            holder.venueShareImageButton.setBackgroundTintList(list);
        }


        // The ride button is shown and wired only for venues with a special entry, and hidden on a
        // recycled row of another venue. Its tag carries that entry's external URL.
        if (venue.getVenueSpecial() != null) {
            holder.venueUberImageButton.setVisibility(View.VISIBLE);
            holder.venueUberImageButton.setTag(venue.getVenueSpecial().getExternalUrl());
            holder.venueUberImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onVenueUberInteraction(venue);

                }
            });
        } else {
            holder.venueUberImageButton.setVisibility(View.GONE);
        }

        // Rebound on each bind so a share tap reports this row's current venue.
        holder.venueShareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onVenueListFragmentInteraction(venue);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item layout, inflated in onCreateViewHolder
        return R.layout.fragment_venue_item;
    }

}
