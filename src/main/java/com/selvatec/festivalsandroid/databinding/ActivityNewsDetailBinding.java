/*
 * Shows a News item in the news detail layout: its day and month, hour, title and description go
 * into four text views. References are also kept to the image, the info layout, the scroll view
 * and a special-action button. The constructor maps the view tree and forces an initial bind.
 * setNews, or setVariable with id 7, stores the item and raises a dirty bit. executeBindings
 * snapshots and clears the bits under the binding's lock, reads all four strings and writes them
 * together.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.News;

public class ActivityNewsDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Four unbound views are found by resource id into slots 5 to 8. Slot 0 is the root and
        // slots 1 to 4 are the bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.newsImage, 5);
        sViewsWithIds.put(R.id.info_layout, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.news_special_action, 8);
    }

    public final LinearLayout infoLayout;
    public final TextView newsDetailBody;
    public final TextView newsDetailDayMonth;
    public final TextView newsDetailHour;
    public final TextView newsDetailTitle;
    public final ImageView newsImage;
    public final ImageButton newsSpecialAction;
    public final ScrollView scrollView;
    private final LinearLayout mboundView0;
    private News mNews;
    /**
     * Bit 0x1 marks a new news item and bit 0x2 a full invalidation. The initial -1 gives way to
     * 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityNewsDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: root, four bound text views and four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.infoLayout = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newsDetailBody = (TextView) bindings[4];
        this.newsDetailBody.setTag(null);
        this.newsDetailDayMonth = (TextView) bindings[1];
        this.newsDetailDayMonth.setTag(null);
        this.newsDetailHour = (TextView) bindings[2];
        this.newsDetailHour.setTag(null);
        this.newsDetailTitle = (TextView) bindings[3];
        this.newsDetailTitle.setTag(null);
        this.newsImage = (ImageView) bindings[5];
        this.newsSpecialAction = (ImageButton) bindings[8];
        this.scrollView = (ScrollView) bindings[7];
        setRootTag(root);
        // Forces the first pass, so all four text views are written even with no news item; each
        // then gets null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        // Only id 7 is handled. Any other id returns false and keeps the current item.
        if (7 == variableId) {
            setNews((News) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The item is assigned before the dirty bit and the rebind request, so the scheduled pass
     * reads it. A null item blanks all four views.
     */
    public void setNews(News news) {
        this.mNews = news;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in a single locked step. A setNews that lands during the
        // pass keeps its bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String newsDescription = null;
        java.lang.String newsDayMonth = null;
        java.lang.String newsHour = null;
        java.lang.String newsTitle = null;
        com.selvatec.festivalsandroid.models.News news = mNews;

        // Either bit lets the values be reread. For example, invalidateAll leaves 0x2, and 0x2 &
        // 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {


            // The title and description are read as fields, but the hour and the day and month
            // come from method calls, so those two are recomputed on every pass.
            if (news != null) {
                // read news.description
                newsDescription = news.description;
                // read news.title
                newsTitle = news.title;
                // read news.getHour()
                newsHour = news.getHour();
                // read news.getDayMonth()
                newsDayMonth = news.getDayMonth();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The four views are always rewritten together, so a change to any one value refreshes
            // all of them.
            TextViewBindingAdapter.setText(this.newsDetailBody, newsDescription);
            TextViewBindingAdapter.setText(this.newsDetailDayMonth, newsDayMonth);
            TextViewBindingAdapter.setText(this.newsDetailHour, newsHour);
            TextViewBindingAdapter.setText(this.newsDetailTitle, newsTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
