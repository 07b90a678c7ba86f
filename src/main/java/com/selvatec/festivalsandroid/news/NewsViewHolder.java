/*
 * Holds one news row's binding, its root view, and the title, brief, hour, month and header views.
 * These views are looked up once by id in the constructor, so every item layout needs those ids
 * for the adapter's recolouring to work. executePendingBindings applies any pending binding values
 * immediately.
 */
package com.selvatec.festivalsandroid.news;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;

/**
 * View holder for a news item, backed by its data binding.
 */
class NewsViewHolder extends RecyclerView.ViewHolder  {

    final TextView monthText;
    final TextView hourText;
    final TextView titleText;
    final TextView briefText;
    final RelativeLayout header;
    public final View view;
    public final ViewDataBinding binding;

    NewsViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.view = binding.getRoot();
        titleText = this.view.findViewById(R.id.titleText);
        briefText = this.view.findViewById(R.id.briefText);
        hourText = this.view.findViewById(R.id.hourText);
        monthText = this.view.findViewById(R.id.monthText);
        header = this.view.findViewById(R.id.news_header);
        binding.executePendingBindings();
    }
}
