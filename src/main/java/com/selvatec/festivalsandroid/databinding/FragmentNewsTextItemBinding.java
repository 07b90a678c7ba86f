/*
 * Binds one News object onto the four text views of a news row, copying its title, hour, day-month
 * and brief strings into them on each rebind. setNews and invalidateAll record what changed in the
 * dirtyFlags bitmask under the instance lock and then request a rebind. executeBindings takes and
 * clears that mask and writes the texts. The constructor maps the views before its invalidateAll
 * call, so a new binding writes once even if no News is ever set.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.News;

public class FragmentNewsTextItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the header's id to slot 5 of the bindings array, so that view is found by id; slots 0
     * to 4 hold the views cast and cleared in the constructor.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.news_header, 5);
    }
    public final TextView briefText;
    public final TextView hourText;
    private final LinearLayout rootLayout;
    public final TextView monthText;
    public final RelativeLayout newsHeader;
    public final TextView titleText;
    private News news;
    /**
     * Bit 0x1 marks a changed News and 0x2 a full invalidation; the starting -1 is replaced by 0x2
     * when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public FragmentNewsTextItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.briefText = (TextView) bindings[4];
        // Clears the tag used to find this view; the header in slot 5 gets no such call and keeps
        // its tag.
        this.briefText.setTag(null);
        this.hourText = (TextView) bindings[2];
        this.hourText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthText = (TextView) bindings[3];
        this.monthText.setTag(null);
        this.newsHeader = (RelativeLayout) bindings[5];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; no update is lost, because
            // executeBindings tests both bits together.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 7 maps to news; any other id changes nothing and returns false, and a non-News
        // value for id 7 fails the cast.
        if (7 == variableId) {
            setNews((News) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNews(News News) {
        this.news = News;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies the mask and clears it in one locked step, so a setNews during the pass sets
            // 0x1 again and triggers another pass. Example: construction plus one setNews gives
            // 0x3, this pass reads 0x3 and leaves 0, and hasPendingBindings turns false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        News news = this.news;
        java.lang.String newsTitle = null;
        java.lang.String newsHour = null;
        java.lang.String newsBrief = null;
        java.lang.String newsMonthDay = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null News all four strings stay null, so every view gets null text instead of
            // keeping the old value.
            if (news != null) {
                // read News.title
                newsTitle = news.title;
                // read News.hour
                newsHour = news.getHour();
                // read News.brief
                newsBrief = news.brief;
                // read News.dayMonth
                newsMonthDay = news.getDayMonth();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.briefText, newsBrief);
            TextViewBindingAdapter.setText(this.hourText, newsHour);
            // The month view receives the day-month string.
            TextViewBindingAdapter.setText(this.monthText, newsMonthDay);
            TextViewBindingAdapter.setText(this.titleText, newsTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so any change inside News shows only after another setNews or
        // invalidateAll.
        return false;
    }
}
