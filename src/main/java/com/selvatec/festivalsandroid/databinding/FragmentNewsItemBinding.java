/*
 * Holds the views of a plain news list item and fills three TextViews from a News: title,
 * description and a days-ago text. setNews or setVariable stores the item, sets a dirty bit and
 * requests a rebind. executeBindings clears the bits under a lock, reads the values once and
 * writes them. The image view is looked up but not bound.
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

public class FragmentNewsItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the image needs an id lookup; slots 0 to 3 are the root and the three tagged TextViews.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_news_main, 4);
    }

    // views
    public final android.widget.ImageView imageNewsMain;
    private final android.widget.LinearLayout mboundView0;
    public final TextView textNewsDate;
    public final TextView textNewsDescription;
    public final TextView textNewsTitle;
    // variables
    private News mNews;

    public FragmentNewsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 5 slots, 0 to 4, with the image at index 4 as the highest.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageNewsMain = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only bound views and the root have their tags reset.
        this.mboundView0.setTag(null);
        this.textNewsDate = (TextView) bindings[2];
        this.textNewsDate.setTag(null);
        this.textNewsDescription = (TextView) bindings[3];
        this.textNewsDescription.setTag(null);
        this.textNewsTitle = (TextView) bindings[1];
        this.textNewsTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-rebind bit 0x2 replaces any other bits, including the all-ones starting value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Same id 7 as the image news item; other ids return false, and a non-News object under id
        // 7 throws at the cast.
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
        // Values are read during the next pass; later edits to the News are not observed.
        this.mNews = News;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Change callbacks are ignored because nothing is observed.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Atomic take-and-clear, so a setNews during binding leaves a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final News news = mNews;
        java.lang.String newsDescription = null;
        java.lang.String newsTitle = null;
        java.lang.String newsDaysAgo = null;

        // For example, flags 0x2 & 0x3 = 2 after construction, so the values are read if news is
        // set; a null news leaves all three strings null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (news != null) {
                // read news.description
                newsDescription = news.description;
                // read news.title
                newsTitle = news.title;
                // read news.daysAgo
                newsDaysAgo = news.getDaysAgo();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The days-ago text goes into textNewsDate, not an actual date.
            TextViewBindingAdapter.setText(this.textNewsDate, newsDaysAgo);
            TextViewBindingAdapter.setText(this.textNewsDescription, newsDescription);
            TextViewBindingAdapter.setText(this.textNewsTitle, newsTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
