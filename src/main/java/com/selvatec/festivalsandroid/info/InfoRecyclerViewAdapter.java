/*
 * Turns InfoFragment's info entries into rows inflated from fragment_info_item. The event's colors
 * are applied once, when each holder is created, because mLayout is fixed for the adapter's life
 * and recycled holders keep them. Each bind sets the title, shows or hides the image, and attaches
 * a click listener that forwards the holder's current EventInfo. InfoFragment passes a wrapper
 * listener that ignores null items and any tap after the fragment is detached.
 */
package com.selvatec.festivalsandroid.info;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.squareup.picasso.Picasso;

/**
 * One row per info entry, with its image and title. The title takes the colors of
 * the event's bar (bottomBar background, over text) when they are known.
 */
class InfoRecyclerViewAdapter extends DataHoldingAdapter<EventInfo, InfoRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    /**
     * May be null, and either of its colors may be null; each missing color leaves the layout's
     * default for that property.
     */
    private final LayoutColor mLayout;
    /**
     * Never null when built by InfoFragment, but the click still checks it.
     */
    private final InfoFragment.OnInfoFragmentInteractionListener mListener;

    InfoRecyclerViewAdapter(Context context, LayoutColor layout,
                            InfoFragment.OnInfoFragmentInteractionListener listener) {
        this.context = context;
        mLayout = layout;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_info_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Setting colors here rather than in onBindViewHolder is enough, since every row gets the
        // same colors and binding never changes them.
        if (mLayout != null && mLayout.bottomBar != null) {
            holder.mTitle.setBackgroundColor(mLayout.bottomBar.toColor());
        }
        if (mLayout != null && mLayout.over != null) {
            holder.mTitle.setTextColor(mLayout.over.toColor());
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the entry so a tap reports the entry shown now, even after the row is
        // reused for another position.
        holder.mItem = data.get(position);
        holder.mTitle.setText(holder.mItem.title);

        // Picasso rejects an empty path: with no image the row shows only the title.
        if (holder.mItem.mainImg != null && holder.mItem.mainImg.url != null
                && !holder.mItem.mainImg.url.isEmpty()) {
            holder.mImage.setVisibility(View.VISIBLE);
            // The URL is adjusted for the screen density of the stored context before Picasso
            // loads it.
            Picasso.get().load(UrlDensityUtil.forDensity(holder.mItem.mainImg.url, context)).into(holder.mImage);
        } else {
            // The drawable is cleared so a reused row without an image shows no stale picture.
            holder.mImage.setImageDrawable(null);
            holder.mImage.setVisibility(View.GONE);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onInfoFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final ImageView mImage;
        final TextView mTitle;
        EventInfo mItem;

        ViewHolder(View view) {
            // The ids info_image and info_title are looked up once per holder.
            super(view);
            mView = view;
            mImage = view.findViewById(R.id.info_image);
            mTitle = view.findViewById(R.id.info_title);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTitle.getText() + "'";
        }
    }
}
