/*
 * Shows a Venue's name and address in an info panel that also holds a map view, a marker icon and
 * share and ride buttons, none of which are written here. setVenue stores the venue, ORs bit 0x1
 * into dirtyFlags under the instance lock and requests a rebind; invalidateAll sets 0x2 for a full
 * pass. executeBindings copies and zeroes the mask and writes both texts when either bit is set.
 * getVenue returns the venue stored by the last setVenue.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Venue;

public class FragmentVenueItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 3 to 6 are found by id and keep their tags; only slots 0 to 2 are tagged views
        // that get setTag(null).
        viewsWithIds.put(R.id.mapView, 3);
        viewsWithIds.put(R.id.venue_info_share, 4);
        viewsWithIds.put(R.id.marker_icon, 5);
        viewsWithIds.put(R.id.venue_info_uber, 6);
    }

    public final MapView mapView;
    public final ImageView markerIcon;
    private final FrameLayout rootLayout;
    public final TextView venueInfoAddress;
    public final TextView venueInfoName;
    public final ImageButton venueInfoShare;
    public final ImageButton venueInfoUber;
    private Venue venue;
    /**
     * 0x1 is set by setVenue and 0x2 by invalidateAll; the starting -1 is replaced during
     * construction.
     */
    private long dirtyFlags = -1;

    public FragmentVenueItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, reaching the uber button at index 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.mapView = (MapView) bindings[3];
        this.markerIcon = (ImageView) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.venueInfoAddress = (TextView) bindings[2];
        this.venueInfoAddress.setTag(null);
        this.venueInfoName = (TextView) bindings[1];
        this.venueInfoName.setTag(null);
        this.venueInfoShare = (ImageButton) bindings[4];
        this.venueInfoUber = (ImageButton) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x2 and so drops a pending 0x1; executeBindings reacts to either bit, so both
        // texts are still rewritten.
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
        // Only id 10 sets the venue; any other id returns false and leaves the binding as it was.
        if (10 == variableId) {
            setVenue((Venue) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVenue(Venue Venue) {
        this.venue = Venue;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners hear of property 10 before the rebind is requested.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public Venue getVenue() {
        // Returns null until setVenue is called, or after setVenue(null).
        return venue;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying then zeroing the mask under the lock means a setVenue during this pass sets
            // 0x1 again rather than being cleared. Example: 0x3 after construction plus setVenue,
            // 0 after this pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String venueAddress = null;
        Venue venue = this.venue;
        java.lang.String venueName = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null venue writes null into both text views, so the old name and address do not
            // remain.
            if (venue != null) {
                // read Venue.address
                venueAddress = venue.address;
                // read Venue.name
                venueName = venue.name;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.venueInfoAddress, venueAddress);
            TextViewBindingAdapter.setText(this.venueInfoName, venueName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so editing fields of the same Venue object changes nothing on screen until
        // setVenue or invalidateAll.
        return false;
    }
}
