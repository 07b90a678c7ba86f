/*
 * Holds the views of one lineup grid item and shows an Artist's name in the content TextView.
 * setArtist or setVariable stores the artist, sets a dirty bit and requests a rebind;
 * executeBindings clears the bits under a lock and writes the name. The image view is only looked
 * up and exposed.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Artist;

public class FragmentLineupItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the image is looked up by id; slots 0 and 1 are the root and the content text.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 2);
    }

    // views
    public final TextView content;
    public final com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView image;
    private final android.widget.FrameLayout mboundView0;
    // variables
    private Artist mArtist;

    public FragmentLineupItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 3 slots, 0 to 2, with the image at index 2 as the highest.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[1];
        this.content.setTag(null);
        this.image = (com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Tags are reset only on the root and the bound content view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 requests a full rebind and replaces the all-ones initial value in the
            // constructor.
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
        // Only id 1 is accepted; any other id returns false without effect, and a non-Artist
        // object under id 1 throws at the cast.
        boolean variableSet = true;
        // binding id of the artist variable
        if (1 == variableId) {
            setArtist((Artist) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setArtist(Artist Artist) {
        // The name field is read during the next pass, not now; later edits to the Artist need
        // another setArtist to show.
        this.mArtist = Artist;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so change callbacks are always ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Take and clear the flags atomically so a setArtist during binding leaves a bit set
            // for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Artist artist = mArtist;
        java.lang.String artistName = null;

        // For example, flags 0x1 & 0x3 = 1 after setArtist, so the name is read; a null artist
        // leaves artistName null, which is still passed to content.
        if ((dirtyFlags & 0x3L) != 0) {
            if (artist != null) {
                // read artist.name
                artistName = artist.name;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.content, artistName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
