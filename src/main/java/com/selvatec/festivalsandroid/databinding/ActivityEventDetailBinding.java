/*
 * Puts an Event's description into the single bound text view of the event detail layout, and
 * holds references to the image, the social network container and the scroll view. The constructor
 * maps the views and forces a first bind. setEvent, reached directly or through setVariable with
 * id 5, stores the event and raises a dirty bit. executeBindings copies and clears the flags under
 * the binding's lock and writes the description.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Event;

public class ActivityEventDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The image, the social container and the scroll view are found by resource id into slots
        // 2 to 4. Slots 0 and 1 are the root and the description view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eventImage, 2);
        sViewsWithIds.put(R.id.socialNetworks, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
    }

    public final TextView eventDetailDescription;
    public final ImageView eventImage;
    public final ScrollView scrollView;
    public final FrameLayout socialNetworks;
    private final LinearLayout mboundView0;
    private Event mEvent;
    /**
     * Bit 0x1 means the event changed and bit 0x2 means everything must be rebound. The
     * constructor replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityEventDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: root, description view and three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.eventDetailDescription = (TextView) bindings[1];
        this.eventDetailDescription.setTag(null);
        this.eventImage = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollView = (ScrollView) bindings[4];
        this.socialNetworks = (FrameLayout) bindings[3];
        setRootTag(root);
        // Ensures the description view is written once even with no event; it then receives null
        // text.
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
        // Ids other than 5 return false and leave the stored event as it was.
        if (5 == variableId) {
            setEvent((Event) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Storing the event before raising bit 0x1 and requesting the rebind means the pending pass
     * reads this event. A null event blanks the description.
     */
    public void setEvent(Event event) {
        this.mEvent = event;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock keeps a concurrent setEvent from
        // being lost, because its bit survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String eventDescription = null;
        com.selvatec.festivalsandroid.models.Event event = mEvent;

        // Either dirty bit causes the description to be reread; with flags 0x1, 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {


            if (event != null) {
                // read event.description
                eventDescription = event.description;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.eventDetailDescription, eventDescription);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
