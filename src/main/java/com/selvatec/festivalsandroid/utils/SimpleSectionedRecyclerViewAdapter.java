/*
 * Wraps another RecyclerView adapter and inserts titled header rows between its items. setSections
 * maps each header's base-adapter position to a position in the combined list. Every adapter
 * method then asks whether a position is a header: headers are built and bound here, and other
 * positions are shifted back to the base adapter's index and delegated. An observer on the base
 * adapter re-notifies this adapter and hides every row, headers included, once the base adapter
 * reports it is empty.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;

import java.util.Arrays;
import java.util.Comparator;

/**
 * This is a decorator implementation for {@link RecyclerView.Adapter RecyclerView.Adapter} adding headers (one
 * or more) to any existing adapter for display in a {@link RecyclerView} a la iOS's {@code UITableView} 's
 * sections.
 * <p/>
 * It works with any {@link RecyclerView.Adapter RecyclerView.Adapter} and any
 * RecyclerView.LayoutManager. Section headers use view type 0; the view types of the
 * underlying adapter are shifted by one in {@link #getItemViewType(int) getItemViewType()}.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<
        RecyclerView.ViewHolder> {

    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final Context mContext;
    private final LayoutColor mLayout;

    private final RecyclerView.Adapter mBaseAdapter;
    /**
     * Keyed by sectioned position. SparseArray keeps its keys ascending, which
     * sectionedPositionToPosition relies on when it stops at the first later header.
     */
    private final SparseArray<Section> mSections = new SparseArray<>();
    int mBackgroundColor;
    /**
     * Refreshed only by the base adapter's observer callbacks, so it stays true until the base
     * adapter first reports a change.
     */
    private boolean mValid = true;

    public SimpleSectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId, RecyclerView.Adapter baseAdapter, LayoutColor layoutColor, int backgroundColor) {
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        mContext = context;
        mLayout = layoutColor;
        mBackgroundColor = backgroundColor;

        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0 is the section header
        if (viewType == 0) {
            final View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        } else {
            return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            SectionViewHolder viewHolder = (SectionViewHolder) holder;
            viewHolder.title.setText(mSections.get(position).title);
            viewHolder.title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            setColors(viewHolder);
        } else {
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Base types are shifted up by one so they stay apart from the header type 0; this holds
        // while the base adapter returns no type of -1. onCreateViewHolder subtracts the one again
        // before delegating.
        return isSectionHeaderPosition(position)
                ? 0
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    public void setColors(SectionViewHolder sectionViewHolder) {
        sectionViewHolder.title.setBackgroundColor(mBackgroundColor);
        sectionViewHolder.title.setTextColor(ContextCompat.getColor(mContext, R.color.highlight_special));
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public SectionViewHolder(View itemView, int textResourceId) {
            super(itemView);
            title = itemView.findViewById(textResourceId);
        }
    }

    public static class Section {

        final int firstPosition;
        final CharSequence title;
        int sectionedPosition;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    /**
     * Sorts the caller's array in place and writes sectionedPosition into its Section objects.
     * Each header sits after all earlier headers, so it moves down by their count. Sections at
     * base positions 0 and 3 become headers at 0 and 4, with base items 0–2 at 1–3 and base item 3
     * at 5. Two sections with the same firstPosition give two consecutive headers.
     */
    public void setSections(Section[] sections) {
        mSections.clear();

        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        int offset = 0; // offset positions for the headers we're adding
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    /**
     * Subtracts the number of headers at or before the position. With headers at 0 and 4, position
     * 5 passes both, so the offset is −2 and the base index is 3. Header positions return
     * NO_POSITION.
     */
    private int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    private boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        // Headers get ids counting down from Integer.MAX_VALUE by their index, so the first header
        // is MAX_VALUE and the second is MAX_VALUE − 1.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // One row per base item plus one per header, so 10 items and 2 sections give 12. The count
        // is 0 once the observer has seen an empty base adapter.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }

}
