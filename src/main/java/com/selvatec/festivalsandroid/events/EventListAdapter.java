/*
 * Turns the inherited data list of events into rows inflated from activity_event_item. Each bind
 * stores the event in its holder, sets the name, shows or hides the image, and attaches a click
 * listener that reports the holder's current event. EventListActivity creates it with itself as
 * both context and listener, then fills it through replaceData with each successful response.
 */
package com.selvatec.festivalsandroid.events;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.squareup.picasso.Picasso;

/**
 * One row per event, with its name and main image. A tap is passed to the listener with the
 * event bound at that moment.
 */
class EventListAdapter extends DataHoldingAdapter<Event, EventListAdapter.ViewHolder> {

    /**
     * Gets the event chosen in the list.
     */
    interface OnEventListInteractionListener {
        void onEventListInteraction(Event item);
    }

    /**
     * Used only to choose the image URL for the screen density; inflation uses the parent's
     * context instead.
     */
    private final Context context;
    /**
     * May be null, and taps are then ignored by the check in onClick.
     */
    private final OnEventListInteractionListener mListener;

    EventListAdapter(Context context, OnEventListInteractionListener listener) {
        this.context = context;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_event_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Storing the event in the holder lets the click listener read the event bound last, so a
        // reused row reports its current event.
        holder.mItem = data.get(position);
        holder.mName.setText(holder.mItem.name);

        // Picasso rejects an empty path: with no image the row shows only the name.
        if (holder.mItem.mainImg != null && holder.mItem.mainImg.url != null
                && !holder.mItem.mainImg.url.isEmpty()) {
            holder.mImage.setVisibility(View.VISIBLE);
            Picasso.get().load(UrlDensityUtil.forDensity(holder.mItem.mainImg.url, context)).into(holder.mImage);
        } else {
            // Rows are reused, so the drawable is cleared to keep an imageless row from showing
            // the previous event's picture.
            holder.mImage.setImageDrawable(null);
            holder.mImage.setVisibility(View.GONE);
        }

        // Each bind replaces the row's listener, so only one is ever attached.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEventListInteraction(holder.mItem);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final ImageView mImage;
        final TextView mName;
        Event mItem;

        ViewHolder(View view) {
            // Views are looked up once per holder, not on every bind.
            super(view);
            mView = view;
            mImage = view.findViewById(R.id.event_image);
            mName = view.findViewById(R.id.event_name);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mName.getText() + "'";
        }
    }
}
