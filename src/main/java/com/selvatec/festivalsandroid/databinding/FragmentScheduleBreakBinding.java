package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.utils.FavoriteImageButton;

/**
 * Fills one break row of the schedule from a Schedule: its title, start hour and start-end time.
 * The favorite button is only looked up, never bound; the layout keeps it hidden because breaks
 * cannot be favorites, but ScheduleRecyclerViewAdapter needs it in every row.
 */
public class FragmentScheduleBreakBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The untagged favorite button is found by id and placed at index 4, inside the array of
        // size 5.
        viewsWithIds.put(R.id.switch_schedule_favorite, 4);
    }

    private final ConstraintLayout rootLayout;
    public final FavoriteImageButton switchScheduleFavorite;
    public final TextView textScheduleArtistName;
    public final TextView textScheduleDuration;
    public final TextView textScheduleTime;
    private Schedule schedule;
    /**
     * At -1 every bit is set, so hasPendingBindings reports true even before invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public FragmentScheduleBreakBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchScheduleFavorite = (FavoriteImageButton) bindings[4];
        this.textScheduleArtistName = (TextView) bindings[1];
        this.textScheduleArtistName.setTag(null);
        this.textScheduleDuration = (TextView) bindings[2];
        this.textScheduleDuration.setTag(null);
        this.textScheduleTime = (TextView) bindings[3];
        this.textScheduleTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // The id 8 must match the one passed to notifyPropertyChanged in setSchedule.
        if (8 == variableId) {
            setSchedule((Schedule) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSchedule(Schedule Schedule) {
        this.schedule = Schedule;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing while still holding the lock means a setSchedule during this pass leaves
            // its own 0x1 set for the next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String scheduleHourDate = null;
        java.lang.String scheduleTitle = null;
        java.lang.String scheduleDuration = null;
        Schedule schedule = this.schedule;

        // Both a new Schedule (0x1) and invalidateAll (0x2) pass this mask. With dirtyFlags at 0,
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null Schedule leaves all three strings null, which blanks the row.
            if (schedule != null) {
                // read Schedule.hourDate
                scheduleHourDate = schedule.getHourDate();
                // read Schedule.title
                scheduleTitle = schedule.title;
                // read Schedule.startEndDate
                scheduleDuration = schedule.getStartEndDate();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Same pairings as FragmentScheduleItemBinding: textScheduleTime shows the hourDate,
            // textScheduleArtistName the title and textScheduleDuration the startEndDate.
            TextViewBindingAdapter.setText(this.textScheduleArtistName, scheduleTitle);
            TextViewBindingAdapter.setText(this.textScheduleDuration, scheduleDuration);
            TextViewBindingAdapter.setText(this.textScheduleTime, scheduleHourDate);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
