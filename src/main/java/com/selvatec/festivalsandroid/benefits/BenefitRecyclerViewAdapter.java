/*
 * Adapts the inherited data list of Benefit items to RecyclerView rows. onCreateViewHolder
 * inflates a row and ViewHolder caches its title and icon views. onBindViewHolder then fills those
 * views for one position, loads the icon through Picasso from a density-adjusted URL, and wires
 * the tap to the listener.
 */
package com.selvatec.festivalsandroid.benefits;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.squareup.picasso.Picasso;

/**
 * Shows the benefits, one per row with its title and icon. A tap notifies the listener with
 * the row's benefit.
 */
class BenefitRecyclerViewAdapter extends DataHoldingAdapter<Benefit, BenefitRecyclerViewAdapter.ViewHolder> {

    /**
     * May be null; the density lookup then falls back to the row view's own context.
     */
    private final Context mContext;
    /**
     * May be null, in which case taps on rows do nothing.
     */
    private final OnBenefitListFragmentInteractionListener mListener;

    BenefitRecyclerViewAdapter(Context context, OnBenefitListFragmentInteractionListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_benefit_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps its item, so a tap reports the benefit it shows now.
        holder.mItem = data.get(position);
        holder.mTitle.setText(holder.mItem.title);

        // Rows are reused: with no icon, the previous load is cancelled and the image cleared.
        String url = holder.mItem.detailIcon != null ? holder.mItem.detailIcon.url : null;
        if (url != null && !url.isEmpty()) {
            // The icon URL is rewritten for the screen density before loading, using mContext or
            // else the row's context.
            Picasso.get()
                    .load(UrlDensityUtil.forDensity(url, mContext != null ? mContext : holder.mView.getContext()))
                    .into(holder.mIcon);
            // Visibility is set back to VISIBLE because a reused row may have been hidden by the
            // branch below.
            holder.mIcon.setVisibility(View.VISIBLE);
        } else {
            Picasso.get().cancelRequest(holder.mIcon);
            holder.mIcon.setImageDrawable(null);
            holder.mIcon.setVisibility(View.GONE);
        }

        // Each bind sets a new listener, replacing the one left from the row's previous position.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mTitle;
        final ImageView mIcon;
        /**
         * Set on every bind and read only when the row is tapped.
         */
        Benefit mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mTitle = view.findViewById(R.id.benefit_item_title);
            mIcon = view.findViewById(R.id.benefit_item_icon);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTitle.getText() + "'";
        }
    }
}
