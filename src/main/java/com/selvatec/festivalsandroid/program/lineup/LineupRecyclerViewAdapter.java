/*
 * Binds lineup entries to data-bound grid cells. For each entry with an artist image, it loads
 * that image with Picasso, sets the artist as a binding variable and wires a tap to the listener.
 * Entries without an artist or image get a blank, untappable cell. A single solid rectangle in the
 * layout's over color serves both as the loading placeholder and as the blank image. The rows come
 * from the data list held by DataHoldingAdapter, which the fragment fills through replaceData.
 */
package com.selvatec.festivalsandroid.program.lineup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.LineUp;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.squareup.picasso.Picasso;

/**
 * {@link RecyclerView.Adapter} that can display a {@link LineUp} and makes a call to the
 * specified {@link OnLineupListFragmentInteractionListener}.
 */
class LineupRecyclerViewAdapter extends DataHoldingAdapter<LineUp, LineupRecyclerViewAdapter.LineUpViewHolder> {

    /**
     * Receives artist taps; it is checked for null at click time, not at construction.
     */
    final private OnLineupListFragmentInteractionListener mListener;

    private LayoutColor mLayout;
    private final Context mContext;
    /**
     * Built once and shared by every row.
     */
    private final GradientDrawable gradientDrawable;

    /**
     * The layout must be non-null with its over color set, since the constructor reads it right
     * away.
     */
    LineupRecyclerViewAdapter(Context context, OnLineupListFragmentInteractionListener listener, LayoutColor layout) {

        this.mContext = context;
        this.mListener = listener;
        mLayout = layout;

        gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(this.mLayout.over.toColor());
    }

    @Override
    public LineUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToParent false because RecyclerView attaches the view itself.
        ViewDataBinding mainBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_lineup_item, parent, false);
        return new LineUpViewHolder(mainBinding);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(final LineUpViewHolder holder, int position) {

        // A LineUp may carry no artist, and such entries take the blank branch below.
        final Artist item = data.get(position).artist;

        if (item != null && item.mainImg != null) {
            // Picasso gets the URL that UrlDensityUtil.forDensity derives from the image URL and
            // the context.
            final String mainImgUrl = UrlDensityUtil.forDensity(item.mainImg.url, mContext);
            Picasso.get()
                    .load(mainImgUrl)
                    .placeholder(gradientDrawable)
                    .into(holder.image);
            holder.binding.setVariable(1, item);
            // A new listener replaces the old one on each bind, so a recycled cell opens its
            // current artist.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        // Notify the listener that an artist has been selected.
                        mListener.onArtistListFragmentInteraction(item);
                    }
                }
            });
        }else {
            // Cancels a load started by an earlier bind of this recycled cell, so it cannot paint
            // over the blank image.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(gradientDrawable);
            holder.title.setText("");
            holder.title.setBackground(null);
            // Removes the click from an earlier bind so the blank cell cannot be tapped.
            holder.view.setOnClickListener(null);
        }
    }

    /**
     * Stores the layout only; the shared drawable keeps the color taken in the constructor.
     */
    public void setLayout(LayoutColor layout) {
        this.mLayout = layout;
    }

    /**
     * Looks up the root, title and image once per inflated cell, so binds do not search the view
     * tree again.
     */
    static class LineUpViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final TextView title;
        public final ImageView image;
        public final ViewDataBinding binding;

        LineUpViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.view = binding.getRoot();
            // The root's background is cleared when the cell is created.
            this.view.setBackground(null);
            this.title = view.findViewById(R.id.content);
            this.image = view.findViewById(R.id.image);
        }

    }
}
