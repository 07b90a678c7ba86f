/*
 * Binds FeedbackContainerObject rows into a title and a rating bar through data binding. Each bind
 * enables the bar only for unrated items. On Lollipop and later, when a LayoutColor is given, it
 * also tints the bar: enabled bars use the layout's icon color and disabled ones black.
 */
package com.selvatec.festivalsandroid.program.feedback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.FontCache;

public class FeedbackRecyclerViewAdapter extends DataHoldingAdapter<FeedbackContainerObject, FeedbackRecyclerViewAdapter.ViewHolder> {
    private final Context context;
    private final LayoutColor mLayout;

    public FeedbackRecyclerViewAdapter(Context context, LayoutColor layout) {
        this.context = context;
        mLayout = layout;
    }

    @Override
    public FeedbackRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.fragment_feedback_item, parent, false);
        return new FeedbackRecyclerViewAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final FeedbackRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.mItem = data.get(position);

        // Already rated items cannot be rated again
        holder.ratingBar.setEnabled(holder.mItem.rating == 0);
        // The typeface is fetched through FontCache on every bind, using the adapter's context.
        holder.title.setTypeface(FontCache.getTypeface("CircularStd0Book.otf", context));
        // 4 is the generated binding id of the item variable
        holder.binding.setVariable(4, holder.mItem);

        // setProgressTintList exists only from API 21 (Lollipop), so older devices keep the
        // default tint. A null layout also keeps the default tint.
        if (mLayout != null&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The first state set that matches wins: a disabled bar matches the first entry and
            // turns black, while an enabled bar matches the second and gets colorIcon.
            int[][] stateItem = new int[][]{new int[]{-android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_enabled}};

            ColorStateList colorStateList = new ColorStateList(stateItem, new int[] {Color.BLACK, mLayout.colorIcon.toColor()});
            holder.ratingBar.setProgressTintList(colorStateList);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item in the adapter's data list, including items already rated.
        return data.size();
    }

    /**
     * Looks up the title and rating bar once from the binding root. mItem is replaced on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView title;
        final RatingBar ratingBar;

        public final ViewDataBinding binding;
        FeedbackContainerObject mItem;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            view = binding.getRoot();
            title = view.findViewById(R.id.titleText);
            this.binding = binding;
            this.ratingBar = view.findViewById(R.id.ratingBar);
        }
    }
}
