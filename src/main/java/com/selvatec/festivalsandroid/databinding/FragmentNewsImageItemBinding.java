/*
 * Holds the views of a news item with an image and fills four TextViews from a News: title, hour,
 * day and month, and brief text. setNews or setVariable stores the item, sets a dirty bit and
 * requests a rebind. executeBindings takes and clears the bits under a lock, reads two fields and
 * two getters once, and writes the four texts. The image and header views are only looked up and
 * exposed.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.News;

public class FragmentNewsImageItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the image and header need id lookups; slots 0 to 4 are the root and the four tagged
     * TextViews.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.newsImage, 5);
        sViewsWithIds.put(R.id.news_header, 6);
    }

    // views
    public final TextView briefText;
    public final TextView hourText;
    private final android.widget.LinearLayout mboundView0;
    public final TextView monthText;
    public final android.widget.RelativeLayout newsHeader;
    public final com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView newsImage;
    public final TextView titleText;
    // variables
    private News mNews;

    public FragmentNewsImageItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 7 slots, 0 to 6, with the header at index 6 as the highest.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.briefText = (TextView) bindings[4];
        // Tags are cleared on the root and the four bound TextViews only.
        this.briefText.setTag(null);
        this.hourText = (TextView) bindings[2];
        this.hourText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.monthText = (TextView) bindings[3];
        this.monthText.setTag(null);
        this.newsHeader = (android.widget.RelativeLayout) bindings[6];
        this.newsImage = (com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView) bindings[5];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-rebind bit 0x2 overwrites every other bit, including the all-ones initial
            // value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending while bit 0x1 (new news) or bit 0x2 (full rebind) is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 7 is the only variable accepted; other ids return false and change nothing. A
        // non-News object under id 7 fails the cast.
        boolean variableSet = true;
        // binding id of the news variable
        if (7 == variableId) {
            setNews((News) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNews(News News) {
        // Fields and getters are read at the next pass; later edits to the same News are not
        // picked up without another setNews or invalidateAll.
        this.mNews = News;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so callbacks return false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together keeps a concurrent setNews from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final News news = mNews;
        java.lang.String newsBrief = null;
        java.lang.String newsHour = null;
        java.lang.String newsTitle = null;
        java.lang.String newsDayMonth = null;

        // For example, flags 0x3 (both bits) give a non-zero mask, so all four values are read; a
        // null news leaves every string null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (news != null) {
                // read news.title
                newsTitle = news.title;
                // read news.hour
                newsHour = news.getHour();
                // read news.brief
                newsBrief = news.brief;
                // read news.dayMonth
                newsDayMonth = news.getDayMonth();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.briefText, newsBrief);
            TextViewBindingAdapter.setText(this.hourText, newsHour);
            // dayMonth goes into monthText; every view is written even when its value is null.
            TextViewBindingAdapter.setText(this.monthText, newsDayMonth);
            TextViewBindingAdapter.setText(this.titleText, newsTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
