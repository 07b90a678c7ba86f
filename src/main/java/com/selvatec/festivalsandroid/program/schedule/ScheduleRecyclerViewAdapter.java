/*
 * Shows a list of Schedule items from the inherited data list in a RecyclerView, with one row
 * layout for breaks and another for every other item type. getItemViewType returns a layout
 * resource id, and onCreateViewHolder inflates that id directly, so the two methods must agree on
 * it. The ViewHolder looks up and colors its views once, and onBindViewHolder then fills the row:
 * it binds the item, loads the artist picture with Picasso, sets the favorite mark from the user
 * session and routes clicks to the listener. The stage-filter flag is read only during binding, so
 * setting it changes rows bound afterwards.
 */
package com.selvatec.festivalsandroid.program.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.FavoriteImageButton;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.squareup.picasso.Picasso;

class ScheduleRecyclerViewAdapter extends DataHoldingAdapter<Schedule, ScheduleRecyclerViewAdapter.ViewHolder>
{

    static {
        // Allow vector drawables to be loaded from resources on older platforms
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private final OnScheduleListFragmentInteractionListener mListener;
    private LayoutColor mLayout;
    /**
     * Fixed at construction and applied in onCreateViewHolder, so every holder this adapter
     * creates shows or hides the favorite button the same way.
     */
    private final boolean mShowFavorites;
    private final Context context;
    /**
     * When true, bound rows hide their stage text; it starts false, so stages show until
     * setFilteredByStage(true) is called.
     */
    private boolean mFilteredByStage;

    ScheduleRecyclerViewAdapter(OnScheduleListFragmentInteractionListener listener, Context ctx, LayoutColor layout, boolean showFavorites) {
        mListener = listener;
        mLayout = layout;
        mShowFavorites = showFavorites;
        this.context = ctx;
        mFilteredByStage = false;
    }

    public void setLayout(LayoutColor layout) {
        mLayout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not an index but the layout resource id chosen by getItemViewType, which is
        // why it can be passed straight to inflate.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        FavoriteImageButton favBtn = binding.getRoot().findViewById(R.id.switch_schedule_favorite);
        TextView titleView = binding.getRoot().findViewById(R.id.title);
        if(mShowFavorites) {
            favBtn.setVisibility(View.VISIBLE);
        } else {
            favBtn.setVisibility(View.GONE);

            // The title lookup may find nothing in a given layout; when it does find the title,
            // its end margin is set to zero because the favorite button beside it is gone.
            if(titleView != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                params.setMarginEnd(0);
            }
        }
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is kept on the holder so the click listeners below read whichever item the row
        // currently shows, not the one it had when the listener was created.
        holder.mItem = data.get(position);
        // binding variable id of the schedule item
        holder.binding.setVariable(8, holder.mItem);

        // skip image view and favorites switch for breaks
        if(holder.mItem.type.equals("Break")) return;

        // A reused row first drops the previous item's picture, its pending load and its favorite
        // mark.
        Picasso.get().cancelRequest(holder.imageView);
        holder.imageView.setImageDrawable(null);
        holder.favoriteButton.setChecked(false);
        if(holder.mItem.artist != null) {
            // Only items with an artist and a main image start a load; any other row keeps the
            // empty image set just above.
            if (holder.mItem.artist.mainImg != null) {

                String photoPath = holder.mItem.artist.mainImg.url;
                // The image URL is passed through UrlDensityUtil.forDensity with this context
                // first, and noFade makes Picasso show the loaded image without its fade-in.
                Picasso.get().load(UrlDensityUtil.forDensity(photoPath, context)).noFade().into(holder.imageView);
            }

            // Signed-out users always see the favorite unchecked, because the reset above is never
            // overridden for them.
            if(UserSession.with(context).isSignedIn()) {
                holder.favoriteButton.setChecked(UserSession.with(context).hasScheduleFavorite(holder.mItem));
            }
        }

        // Both listeners are set again at each bind and capture the holder, so a recycled row
        // never reports the item it showed before.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notify the listener that a schedule item was selected.
                if (null != mListener) {
                    mListener.onScheduleListFragmentInteraction(holder.mItem);
                }
            }
        });
        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mListener) {
                    return;
                }
                // Items without an artist never reach the listener's favorite callbacks.
                if(null == holder.mItem.artist) return;

                // listen to favorite button change and toggle favorites accordingly
                if(holder.favoriteButton.isChecked()) {
                    mListener.onFavoriteButtonSet(holder.mItem);
                } else {
                    mListener.onFavoriteButtonUnset(holder.mItem);
                }
            }
        });
        // Break rows return before this point, so only non-break rows have their stage visibility
        // changed here.
        holder.setStageVisible(!isFilteredByStage());
    }

    public boolean isFilteredByStage() {
        return mFilteredByStage;
    }

    public void setFilteredByStage(boolean filteredByStage) {
        this.mFilteredByStage = filteredByStage;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact type string "Break" picks the break layout; any other value gets the
        // regular item layout.
        Schedule item = data.get(position);
        switch (item.type) {
            case "Break":
                return R.layout.fragment_schedule_break;
            default:
                return R.layout.fragment_schedule_item;
        }
    }
    /**
     * Holds the row's data binding and its looked-up views, so binding does not search the view
     * tree again for each item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;
        final ImageView imageView;
        final FavoriteImageButton favoriteButton;
        final TextView textTitle;
        final TextView textTime;
        final TextView textDuration;
        final TextView textStage;
        Schedule mItem;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            imageView = binding.getRoot().findViewById(R.id.image_schedule_artist);
            favoriteButton = binding.getRoot().findViewById(R.id.switch_schedule_favorite);
            textTime = binding.getRoot().findViewById(R.id.text_schedule_time);
            textTitle = binding.getRoot().findViewById(R.id.text_schedule_artist_name);
            textDuration = binding.getRoot().findViewById(R.id.text_schedule_duration);
            // The stage text is looked up under the id text_news_description, and setStageVisible
            // acts on that view.
            textStage = binding.getRoot().findViewById(R.id.text_news_description);

            // Colors are applied once here, not at each bind, so they stay the same however often
            // the holder is reused.
            setColors(this);
        }

        @SuppressLint("RestrictedApi")
        private void setColors(ViewHolder holder)
        {
            holder.textTime.setTextColor(ContextCompat.getColor(context, R.color.schedule_stage));
            holder.textTitle.setTextColor(ContextCompat.getColor(context, R.color.main_tab_text));
            holder.textDuration.setTextColor(ContextCompat.getColor(context, R.color.black));
            // Tinting the favorite icon needs API 21 or higher; on older devices the button keeps
            // its drawable's own colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ColorStateList csl = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.drawer_item_bg));
                favoriteButton.setSupportImageTintList(csl);
            }
        }

        public void setStageVisible(boolean visible) {
            textStage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
