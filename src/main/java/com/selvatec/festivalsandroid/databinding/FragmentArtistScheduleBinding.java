/*
 * Holds the views of one artist schedule entry and shows the Schedule's stage field in the kind
 * TextView. setSchedule or setVariable stores the schedule, sets a dirty bit and requests a
 * rebind. executeBindings later reads and clears the bits under a lock and writes the stage text.
 * The remaining views are only looked up and exposed, not bound.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.utils.FavoriteImageButton;

public class FragmentArtistScheduleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot numbers for views found by id; slot 0 (background) and slot 1 (kind) are absent because
     * those are the tagged views the constructor resets.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hour, 2);
        sViewsWithIds.put(R.id.favoriteLayout, 3);
        sViewsWithIds.put(R.id.favoriteSwitch, 4);
        sViewsWithIds.put(R.id.locationLayout, 5);
        sViewsWithIds.put(R.id.borderView, 6);
        sViewsWithIds.put(R.id.locationImageButton, 7);
        sViewsWithIds.put(R.id.artistScheduleShareFragment, 8);
    }

    // views
    public final android.widget.FrameLayout artistScheduleShareFragment;
    public final android.widget.RelativeLayout background;
    public final android.view.View borderView;
    public final RelativeLayout favoriteLayout;
    public final FavoriteImageButton favoriteSwitch;
    public final TextView hour;
    public final TextView kind;
    public final android.widget.ImageButton locationImageButton;
    public final RelativeLayout locationLayout;
    // variables
    private Schedule mSchedule;

    public FragmentArtistScheduleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array holds 9 slots, 0 to 8, matching the highest index used for the share fragment
        // container.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.artistScheduleShareFragment = (android.widget.FrameLayout) bindings[8];
        this.background = (android.widget.RelativeLayout) bindings[0];
        // Only the root and the kind TextView, the two bound views, get their tags cleared.
        this.background.setTag(null);
        this.borderView = (android.view.View) bindings[6];
        this.favoriteLayout = (android.widget.RelativeLayout) bindings[3];
        this.favoriteSwitch = (FavoriteImageButton) bindings[4];
        // hour is exposed but never written by executeBindings, so any hour text comes from
        // elsewhere.
        this.hour = (TextView) bindings[2];
        this.kind = (TextView) bindings[1];
        this.kind.setTag(null);
        this.locationImageButton = (android.widget.ImageButton) bindings[7];
        this.locationLayout = (android.widget.RelativeLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the full-rebind bit 0x2; in the constructor this also
            // discards the all-ones starting value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while either the new-schedule bit or the full-rebind bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 8 is accepted; other ids return false without changing anything, and a
        // non-Schedule object under id 8 throws ClassCastException at the cast.
        boolean variableSet = true;
        // binding id of the schedule variable
        if (8 == variableId) {
            setSchedule((Schedule) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSchedule(Schedule Schedule) {
        // The stage field is read at bind time, not here, so edits to the Schedule after a pass
        // need another setSchedule or invalidateAll to appear.
        this.mSchedule = Schedule;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change callback returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under one lock, so a setSchedule during the pass leaves a bit set for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Schedule schedule = mSchedule;
        java.lang.String scheduleStage = null;

        // For example, flags 0x1 after setSchedule give 0x1 & 0x3 = 1, so stage is read; a null
        // schedule leaves scheduleStage null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (schedule != null) {
                // read schedule.stage
                scheduleStage = schedule.stage;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for both a new schedule and a full invalidation; null text is passed through
            // when there is no schedule.
            TextViewBindingAdapter.setText(this.kind, scheduleStage);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
