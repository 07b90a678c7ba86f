package com.selvatec.festivalsandroid.utils;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter that holds the list items. It starts empty, so it can be set on the
 * RecyclerView before the data arrives.
 *
 * @param <T>  item type
 * @param <VH> ViewHolder type
 */
public abstract class DataHoldingAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Never null. The items are the same objects received, not copies.
     */
    protected ArrayList<T> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Copies the items into a new list, so the list it already holds (or the one from
     * getData()) can be passed, and notifies the RecyclerView. null leaves the list empty.
     */
    public void replaceData(List<T> list) {
        data = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * The list being shown; replaced as a whole on each replaceData.
     */
    public ArrayList<T> getData() {
        return data;
    }
}
