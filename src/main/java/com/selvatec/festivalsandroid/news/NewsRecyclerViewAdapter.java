package com.selvatec.festivalsandroid.news;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.News;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.squareup.picasso.Picasso;

/**
 * Adapter that displays the list of {@link News} and notifies the
 * {@link OnNewsListFragmentInteractionListener} when an item is clicked.
 */
class NewsRecyclerViewAdapter extends DataHoldingAdapter<News,NewsViewHolder> {

    private final OnNewsListFragmentInteractionListener mListener;
    private final LayoutColor mLayout;
    private final Context context;


    NewsRecyclerViewAdapter(OnNewsListFragmentInteractionListener listener,
                            Context context, LayoutColor layout) {
        mListener = listener;
        this.context = context;
        mLayout = layout;
    }

    /**
     * Inflate the item layout and create the holder
     * @param parent
     * @param viewType
     * @return NewsViewHolder with the view associated to the data binder
     */
    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id returned by getItemViewType and is inflated directly.
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                viewType, parent, false);
        return new NewsViewHolder(binding);
    }

    /**
     * Update views: sets data binder, adds listener and sets colors for texts
     * @param holder view holder where data binder and data has to be set
     * @param position position of item in the list
     */
    @Override
    public void onBindViewHolder(final NewsViewHolder holder, int position) {

        final ViewDataBinding binding = holder.binding;
        final News news = data.get(position);

        // binding variable id of the news item
        binding.setVariable(7, news);
        // hasImage is true when the URL is non-empty. Every item needs a non-null mainImg with a
        // non-null url, or this throws.
        Boolean hasImage = !news.mainImg.url.isEmpty();
        ImageView imageIcon = holder.view.findViewById(R.id.newsImage);

        // Only items with an image got the image layout, so only they load a picture.
        if (hasImage)
            Picasso.get().load(UrlDensityUtil.forDensity(news.mainImg.url, context)).into(imageIcon);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when the host supplied no listener.
                if (null != mListener) {
                    mListener.onNewsListFragmentInteraction(news);
                }
            }
        });

        setColors(holder);
    }

    /**
     * Set the layout referenced for an item
     * @param position position of item in the list
     * @return layout reference
     */
    @Override
    public int getItemViewType(int position) {
        // This must use the same test as onBindViewHolder, so the chosen layout matches the image
        // loading.
        Boolean hasImage = !data.get(position).mainImg.url.isEmpty();
        return hasImage ? R.layout.fragment_news_image_item :
                R.layout.fragment_news_text_item;
    }


    /**
     * Set text colors for items in the list
     * @param holder view holder that contains current item in the list
     */
    private void setColors(NewsViewHolder holder) {

        // The colours come from fixed resources for every item.
        holder.header.setBackgroundColor(ContextCompat.getColor(context, R.color.event_bottom_bar));
        holder.monthText.setTextColor(ContextCompat.getColor(context, R.color.event_color_icon));
        holder.hourText.setTextColor(ContextCompat.getColor(context, R.color.event_color_icon));
        holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.event_color_icon));
    }
}
