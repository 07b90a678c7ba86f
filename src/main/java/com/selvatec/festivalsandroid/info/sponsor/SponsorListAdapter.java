/*
 * Binds sponsors into rows that each show a logo, loaded with Picasso from a URL chosen for the
 * screen density, and reports a tapped row's sponsor to the listener given by the activity. The
 * data list comes from DataHoldingAdapter, which the activity fills through replaceData.
 */
package com.selvatec.festivalsandroid.info.sponsor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Sponsor;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.squareup.picasso.Picasso;

public class SponsorListAdapter extends DataHoldingAdapter<Sponsor, SponsorListAdapter.ViewHolder> {

    private final OnSponsorListActivityInteractionListener mListener;
    /**
     * Context used to pick the image URL for the screen density.
     */
    private final Context context;

    public SponsorListAdapter(Context context, OnSponsorListActivityInteractionListener listener) {

        this.context = context;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_sponsor_item, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = data.get(position);
        // Without a main image, no load is started for this row, and a recycled row drops the
        // logo it showed or was loading.
        if (holder.mItem.mainImg != null) {
            Picasso.get().
                    load(UrlDensityUtil.forDensity(holder.mItem.mainImg.url, context))
                    .into(holder.mImage);

        } else {
            Picasso.get().cancelRequest(holder.mImage);
            holder.mImage.setImageDrawable(null);
        }


        // A new listener is set on every bind, and it reads holder.mItem only when clicked, so a
        // recycled row reports the sponsor it shows now; a null listener makes taps do nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onSponsorListActivityInteractionListener(holder.mItem);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImage;
        public final View mView;
        /**
         * Sponsor bound last to this row; replaced on each bind and read by the click listener.
         */
        public Sponsor mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImage = view.findViewById(R.id.logo);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
