/*
 * Binds an Artist's country and description into two text views of the artist detail layout, and
 * keeps typed references to the layout's other views. The constructor maps the view tree once and
 * then marks everything dirty, so a first bind runs. setArtist or setVariable stores the model and
 * raises a dirty bit. executeBindings later copies and clears the bits under the object's lock and
 * writes the text. The dirty-flag field is the state shared between the setters and the binding
 * pass, guarded by synchronized blocks on the binding itself.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView;

public class ActivityArtistDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with no binding expression are found by resource id. Each number is the view's
        // slot in the array that mapBindings returns, after slots 0 to 2, which hold the root and
        // the two bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_container_schedule, 3);
        sViewsWithIds.put(R.id.artistImage, 4);
        sViewsWithIds.put(R.id.socialNetworkContainer, 5);
        sViewsWithIds.put(R.id.sessionContainer, 6);
    }

    public final TextView artistCountry;
    public final TextView artistDescription;
    public final AspectVerticalSizeImageView artistImage;
    public final FrameLayout sessionContainer;
    public final HorizontalScrollView socialNetworkContainer;
    public final SwipeRefreshLayout swipeContainerSchedule;
    private final LinearLayout mboundView0;
    private Artist mArtist;
    /**
     * Bit 0x1 means the artist changed and bit 0x2 means a full invalidation. The constructor's
     * invalidateAll call replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityArtistDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 7 slots are the root, the two bound text views and the four id-mapped views in slots
        // 3 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.artistCountry = (TextView) bindings[1];
        this.artistCountry.setTag(null);
        this.artistDescription = (TextView) bindings[2];
        this.artistDescription.setTag(null);
        this.artistImage = (AspectVerticalSizeImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sessionContainer = (FrameLayout) bindings[6];
        this.socialNetworkContainer = (HorizontalScrollView) bindings[5];
        this.swipeContainerSchedule = (SwipeRefreshLayout) bindings[3];
        setRootTag(root);
        // Setting the flags to 0x2 makes the first pass write the text even if no artist is ever
        // set; with a null artist both views receive null text.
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
        // Only id 1 is accepted. Any other id leaves the binding untouched and returns false, so
        // the caller can tell that the variable does not belong to this layout.
        if (1 == variableId) {
            setArtist((Artist) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The model is stored before bit 0x1 is raised and a rebind is requested, so the pending pass
     * reads the new artist. Passing null is allowed and blanks both text views.
     */
    public void setArtist(Artist artist) {
        this.mArtist = artist;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A setArtist that arrives during the
        // pass therefore raises a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String artistCountry = null;
        java.lang.String artistDescription = null;
        com.selvatec.festivalsandroid.models.Artist artist = mArtist;

        // Mask 0x3 covers both bits, so either a new artist or an invalidateAll refreshes the
        // text. Example: flags of 0x2 after construction give 0x2 & 0x3 = 2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {


            if (artist != null) {
                // read artist.country
                artistCountry = artist.country;
                // read artist.description
                artistDescription = artist.description;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.artistCountry, artistCountry);
            TextViewBindingAdapter.setText(this.artistDescription, artistDescription);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
