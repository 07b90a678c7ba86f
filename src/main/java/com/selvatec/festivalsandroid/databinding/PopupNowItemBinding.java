/*
 * Fills a small popup row with the title and start-end time of the Schedule set as the current
 * event. setWhatsHappeningSchedule stores it, ORs 0x1 into dirtyFlags under the instance lock and
 * requests a rebind. invalidateAll sets 0x2 for a full pass, and executeBindings copies and clears
 * the mask and then writes both texts.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selvatec.festivalsandroid.models.Schedule;

public class PopupNowItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because no view here is looked up by id; all three slots come from tagged views.
     */
    private static final SparseIntArray viewsWithIds = null;
    private final ConstraintLayout rootLayout;
    public final TextView nowSchedule;
    public final TextView nowTitle;
    private Schedule whatsHappeningSchedule;
    /**
     * 0x1 means a new schedule and 0x2 a full rebind; -1 only lasts until the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public PopupNowItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the title at 1 and the schedule time at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nowSchedule = (TextView) bindings[2];
        this.nowSchedule.setTag(null);
        this.nowTitle = (TextView) bindings[1];
        this.nowTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites a pending 0x1, which does no harm because executeBindings tests 0x3 as one
        // check.
        synchronized (this) {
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
        // Id 11 is the whats-happening schedule; other ids return false, and a non-Schedule value
        // for id 11 throws on the cast.
        if (11 == variableId) {
            setWhatsHappeningSchedule((Schedule) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setWhatsHappeningSchedule(Schedule whatsHappeningSchedule) {
        this.whatsHappeningSchedule = whatsHappeningSchedule;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the mask in one locked step keeps a setter call made during this
            // pass from being lost. Example: 0x3 after construction and one set, 0 once this pass
            // has run.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String whatsHappeningScheduleStartEndDate = null;
        Schedule whatsHappeningSchedule = this.whatsHappeningSchedule;
        java.lang.String whatsHappeningScheduleTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null schedule leaves both strings null, which blanks the popup row.
            if (whatsHappeningSchedule != null) {
                // read Schedule.startEndDate
                whatsHappeningScheduleStartEndDate = whatsHappeningSchedule.getStartEndDate();
                // read Schedule.title
                whatsHappeningScheduleTitle = whatsHappeningSchedule.title;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // nowSchedule gets the start-end string and nowTitle the title.
            TextViewBindingAdapter.setText(this.nowSchedule, whatsHappeningScheduleStartEndDate);
            TextViewBindingAdapter.setText(this.nowTitle, whatsHappeningScheduleTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so edits inside the same Schedule object are not shown until the setter or
        // invalidateAll runs again.
        return false;
    }
}
