/*
 * Binds a list of Schedule entries into artist-schedule rows, each inflated through data binding,
 * with its own share-button fragment and optional favorite and location controls.
 * onCreateViewHolder inflates the row, and ViewHolder looks up its views once. onBindViewHolder
 * then sets the binding variable, swaps the share fragment in the row's container through the
 * activity's support FragmentManager, applies fixed colors and wires the buttons. Favorite and
 * location clicks go to the two listeners with the schedule bound to the row at click time. The
 * show-favorites flag can be changed after construction and is read on each bind.
 */
package com.selvatec.festivalsandroid.program.artistDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.program.OnScheduleFavoriteInteractionListener;
import com.selvatec.festivalsandroid.program.OnScheduleLocationInteractionListener;
import com.selvatec.festivalsandroid.shareButton.ShareButtonFragment;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.FavoriteImageButton;
import com.selvatec.festivalsandroid.utils.UserSession;

import java.text.SimpleDateFormat;

class MyArtistScheduleRecyclerViewAdapter extends DataHoldingAdapter<Schedule, MyArtistScheduleRecyclerViewAdapter.ViewHolder> {
    static {
        // Runs once, when the class is loaded, and turns on AppCompat's process-wide setting that
        // lets vector drawables be loaded from resources on older platform versions. It affects
        // the whole app, not just this adapter.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Must be a FragmentActivity, because onBindViewHolder casts it to reach the support
     * FragmentManager. It also supplies the colors and the UserSession.
     */
    private final Context context;
    private final OnScheduleFavoriteInteractionListener mListener;
    private final OnScheduleLocationInteractionListener mLocationListener;

    /**
     * Read on every bind, so a change made through setShowFavorites shows up only on rows bound
     * afterwards.
     */
    private boolean mShowFavorites;
    private boolean mShowLocation;
    /**
     * Passed unchanged to each ShareButtonFragment created for a row.
     */
    private LayoutColor mLayout;

    MyArtistScheduleRecyclerViewAdapter(OnScheduleFavoriteInteractionListener listener,
                                        OnScheduleLocationInteractionListener locationListener,
                                        boolean showFavorites,
                                        boolean showLocation,
                                        LayoutColor layout,
                                        Context context) {
        mListener = listener;
        mLocationListener = locationListener;
        mShowFavorites = showFavorites;
        mShowLocation = showLocation;
        mLayout = layout;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.fragment_artist_schedule, parent, false);

        return new ViewHolder(binding);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mItem = data.get(position);
        // 8 is the generated binding id of the schedule variable
        holder.binding.setVariable(8, holder.mItem);


        // Read before the id is assigned below, so on a recycled row this is the id given on its
        // first bind.
        int containerId = holder.shareButtonLayout.getId();
        // The cast throws ClassCastException if the adapter was given a Context that is not a
        // FragmentActivity.
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment currentFragment = fm.findFragmentById(containerId);

        // Removes the share fragment that an earlier bind left in this container, so a recycled
        // row does not keep the previous schedule's fragment. This and the replace below are
        // committed as two separate transactions, and commit only schedules each one.
        if (currentFragment != null) {
            fm.beginTransaction().remove(currentFragment).commit();
        }

        // Give the container its own id on its first bind so the share fragment can be attached to
        // it; a rebound row keeps it, as a replace still pending from its last bind needs that id
        if (containerId == R.id.artistScheduleShareFragment) containerId = View.generateViewId();
        // Generated ids are never handed out twice, so no two rows share a container id.
        holder.shareButtonLayout.setId(containerId);


        // These colors come from fixed resources, not from mLayout, and are applied again on every
        // bind.
        ColorStateList specialColors = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.highlight_special));
        holder.dateTimeTextView.setTextColor(specialColors);
        holder.stageTextView.setTextColor(specialColors);
        holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.schedule_background));

        ColorStateList buttonColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.share_button));
        holder.favoriteButton.setSupportImageTintList(buttonColor);

        // Built with this bind's adapter position and the layout colors. The replace puts it into
        // the container whose id was set just above.
        ShareButtonFragment newFragment = ShareButtonFragment.newInstance(false, position, mLayout);
        fm.beginTransaction().replace(containerId, newFragment).commit();

        if (mShowFavorites) {
            holder.favoriteButton.setVisibility(View.VISIBLE);

            UserSession session = UserSession.with(context);
            // The checked state is reloaded from the session on each bind, so a recycled button
            // does not keep the previous row's state.
            holder.favoriteButton.setChecked(session.hasScheduleFavorite(holder.mItem));
            holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        // holder.mItem is read when the click happens, so the listener gets the
                        // schedule bound at that moment, not the one bound when the listener was
                        // set.
                        Schedule item = holder.mItem;
                        // The button's checked state at click time picks the callback: checked
                        // calls onFavoriteButtonSet, unchecked calls onFavoriteButtonUnset. With
                        // no listener the click does nothing.
                        if (holder.favoriteButton.isChecked()) {
                            mListener.onFavoriteButtonSet(item);
                        } else {
                            mListener.onFavoriteButtonUnset(item);
                        }
                    }
                }
            });
        } else {
            holder.favoriteButton.setVisibility(View.GONE);
        }

        if (holder.mItem != null && holder.mItem.date != null) {
            // Shows day/month above the time, e.g. "05/08\n21:30". HH is the 24-hour field, and
            // formatting uses the default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM\nHH:mm");
            holder.dateTimeTextView.setText(dateFormat.format(holder.mItem.date));
        }

        if (mShowLocation) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            // Unlike the favorite listener, mLocationListener is called without a null check, so
            // it must be non-null whenever showLocation is true.
            holder.locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLocationListener.onLocationButtonClick(holder.mItem);
                }
            });
        }
    }

    /**
     * Only stores the flag and asks the RecyclerView for nothing, so existing rows change only
     * when they are next bound.
     */
    public void setShowFavorites(boolean showFavorites)
    {
        mShowFavorites = showFavorites;
    }

    /**
     * Looks up the row's views once from the binding root so every bind reuses them. mItem is
     * reassigned on each bind and is what the click listeners read.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;
        final FavoriteImageButton favoriteButton;
        final FrameLayout shareButtonLayout;
        final RelativeLayout locationLayout;
        final ImageButton locationButton;
        Schedule mItem;
        private final View background;
        private final TextView dateTimeTextView;
        private final TextView stageTextView;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.favoriteButton = this.binding.getRoot().findViewById(R.id.favoriteSwitch);
            this.shareButtonLayout = this.binding.getRoot().findViewById(R.id.artistScheduleShareFragment);
            this.background = this.binding.getRoot().findViewById(R.id.background);
            this.dateTimeTextView = this.binding.getRoot().findViewById(R.id.hour);
            this.stageTextView = this.binding.getRoot().findViewById(R.id.kind);
            this.locationLayout = this.binding.getRoot().findViewById(R.id.locationLayout);
            this.locationButton = this.binding.getRoot().findViewById(R.id.locationImageButton);
        }

        @Override
        public String toString() {
            // Appends an empty quoted label to the default description.
            return super.toString() + " ''";
        }
    }
}
