/*
 * Binds a list of Commodity items to clickable tiles. Each tile either shows a remote image loaded
 * by Picasso or, when the item's main image URL is null or empty, shows the item's name in the
 * layout's highlight color over a fixed background color. The items come from the data field
 * inherited from DataHoldingAdapter, and each tap is passed to the listener given at construction.
 */
package com.selvatec.festivalsandroid.info.commodities;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.squareup.picasso.Picasso;

public class CommodityRecyclerViewAdapter extends DataHoldingAdapter<Commodity,CommodityRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private  LayoutColor mLayoutColor;
    /**
     * Receives the tapped Commodity; it is called without a null check, so it must be non-null by
     * the time a tile can be clicked.
     */
    private OnCommodityListInteractionListener mListener;

    public CommodityRecyclerViewAdapter(Context context, OnCommodityListInteractionListener listener, LayoutColor layoutColor) {
        mContext = context;
        mListener = listener;
        mLayoutColor = layoutColor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_commodity_item, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.item = data.get(position);
        String url = holder.item.getMainImg().url;
        // Null and empty URLs both take the text-only path. Each path clears what the other sets,
        // since a recycled tile still shows its previous item.
        if (url == null || url.isEmpty()){
            Picasso.get().cancelRequest(holder.background);
            holder.background.setImageDrawable(null);
            holder.title.setText(holder.item.getName());
            holder.title.setTextColor(mLayoutColor.highLight.toColor());
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext,R.color.commodity_list_background));
        }else{
            holder.title.setText(null);
            Picasso.get()
                    .load(url)
                    .into(holder.background);
        }
        // A new listener is set on every bind and reads holder.item at click time, so a recycled
        // tile reports the item it currently shows, not the one it was first bound to.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCommodityListInteraction(holder.item);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Commodity item;
        public TextView title;
        public View container;
        public ImageView background;

        public ViewHolder(View view) {
            super(view);
            // The container is the whole item view, so the entire tile is clickable and takes the
            // fallback background color.
            container = view;
            title = view.findViewById(R.id.commodity_item_title);
            background = view.findViewById(R.id.commodity_item_background);
        }
    }

    public interface OnCommodityListInteractionListener {
        void onCommodityListInteraction(Commodity item);
    }
}
