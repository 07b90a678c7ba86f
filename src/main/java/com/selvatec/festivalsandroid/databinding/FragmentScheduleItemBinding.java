/*
 * Binds a Schedule entry onto four text views of a schedule row, beside an artist image and a
 * favorite button that are mapped by id but never written here. setSchedule and invalidateAll set
 * bits in the dirtyFlags mask under the instance lock and request a rebind. executeBindings later
 * takes and clears the mask and copies four Schedule values into the texts. The constructor maps
 * views before calling invalidateAll, so the first pass runs even if no schedule is ever set.
 */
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

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentScheduleItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The image and favorite button are looked up by id into slots 5 and 6 and keep their
        // tags; slots 0 to 4 are tagged views whose tags are cleared.
        viewsWithIds.put(R.id.image_schedule_artist, 5);
        viewsWithIds.put(R.id.switch_schedule_favorite, 6);
    }

    public final CircleImageView imageScheduleArtist;
    private final ConstraintLayout rootLayout;
    public final FavoriteImageButton switchScheduleFavorite;
    public final TextView textNewsDescription;
    public final TextView textScheduleArtistName;
    public final TextView textScheduleDuration;
    public final TextView textScheduleTime;
    private Schedule schedule;
    /**
     * 0x1 is set by setSchedule and 0x2 by invalidateAll; the initial -1 lasts only until the
     * constructor runs.
     */
    private long dirtyFlags = -1;

    public FragmentScheduleItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots cover index 0 for the root through index 6 for the favorite button.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.imageScheduleArtist = (CircleImageView) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchScheduleFavorite = (FavoriteImageButton) bindings[6];
        this.textNewsDescription = (TextView) bindings[3];
        this.textNewsDescription.setTag(null);
        this.textScheduleArtistName = (TextView) bindings[1];
        this.textScheduleArtistName.setTag(null);
        this.textScheduleDuration = (TextView) bindings[2];
        this.textScheduleDuration.setTag(null);
        this.textScheduleTime = (TextView) bindings[4];
        this.textScheduleTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask instead of ORing it; a pending 0x1 is lost, which does no harm
            // because executeBindings checks 0x3 as a whole.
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
        // Id 8 is schedule; any other id returns false, and a value of another class for id 8
        // throws on the cast.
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
        // Fires the change notice for id 8 before asking for a rebind, so the notice goes out even
        // when a pass is already queued.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the mask together means a setSchedule made while texts are being
            // written leaves 0x1 set and brings another pass. Example: construction then
            // setSchedule gives 0x3; this pass sees 0x3 and leaves 0.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String scheduleHourDate = null;
        java.lang.String scheduleTitle = null;
        java.lang.String scheduleDuration = null;
        Schedule schedule = this.schedule;
        java.lang.String scheduleStage = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null Schedule all four strings stay null, so the row is blanked rather than
            // showing the previous entry.
            if (schedule != null) {
                // read Schedule.hourDate
                scheduleHourDate = schedule.getHourDate();
                // read Schedule.title
                scheduleTitle = schedule.title;
                // read Schedule.startEndDate
                scheduleDuration = schedule.getStartEndDate();
                // read Schedule.stage
                scheduleStage = schedule.stage;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The mapping is not by name: textNewsDescription shows the stage,
            // textScheduleDuration the start-end string and textScheduleTime the hour-date string.
            TextViewBindingAdapter.setText(this.textNewsDescription, scheduleStage);
            TextViewBindingAdapter.setText(this.textScheduleArtistName, scheduleTitle);
            TextViewBindingAdapter.setText(this.textScheduleDuration, scheduleDuration);
            TextViewBindingAdapter.setText(this.textScheduleTime, scheduleHourDate);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so changes made inside the same Schedule object do not reach the row until
        // setSchedule or invalidateAll runs again.
        return false;
    }
}
