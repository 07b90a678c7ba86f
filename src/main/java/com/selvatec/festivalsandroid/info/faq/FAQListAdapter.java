/*
 * Adapts a list of FAQ entries, held in DataHoldingAdapter's data field, to rows that show each
 * entry's title as the question and its desc as the answer. FAQActivity fills it through
 * replaceData with each response.
 */
package com.selvatec.festivalsandroid.info.faq;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.FAQ;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;

class FAQListAdapter extends DataHoldingAdapter<FAQ,FAQListAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_faq_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The bound FAQ is kept on the holder alongside its two text views.
        holder.mItem = data.get(position);
        holder.title.setText(holder.mItem.title);
        holder.desc.setText(holder.mItem.desc);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        final TextView desc;
        FAQ mItem;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.faq_item_question);
            desc = view.findViewById(R.id.faq_item_answer);

        }

        @Override
        public String toString() {
            // Appends an empty quoted string to the default ViewHolder description.
            return super.toString() + " ''";
        }
    }
}
