/*
 * Holds the views of one favorite list item and fills three TextViews from a Favorite: the artist
 * name, a short date and the stage. setFavorite or setVariable stores the item, marks it dirty and
 * requests a rebind; executeBindings takes and clears the dirty bits under a lock, reads the three
 * getters once and writes the texts. The image view is only looked up; no value is bound to it
 * here.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.database.Favorite;

public class FragmentFavoriteItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the image needs an id lookup; slots 0 to 3 are the root and the three tagged text
     * views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_schedule_artist, 4);
    }

    // views
    public final de.hdodenhof.circleimageview.CircleImageView imageScheduleArtist;
    private final android.widget.LinearLayout mboundView0;
    public final TextView textNewsDate;
    public final TextView textNewsDescription;
    public final TextView textScheduleArtistName;
    // variables
    private Favorite mFavorite;

    public FragmentFavoriteItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size 5 covers slots 0 to 4, with the image at index 4 as the highest.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageScheduleArtist = (de.hdodenhof.circleimageview.CircleImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared only on the root and the three bound TextViews.
        this.mboundView0.setTag(null);
        this.textNewsDate = (TextView) bindings[2];
        this.textNewsDate.setTag(null);
        this.textNewsDescription = (TextView) bindings[3];
        this.textNewsDescription.setTag(null);
        this.textScheduleArtistName = (TextView) bindings[1];
        this.textScheduleArtistName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit 0x2 and drops any other bits, including the all-ones
            // starting value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while either bit 0x1 (new favorite) or 0x2 (full rebind) is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 is the only variable accepted; other ids return false and change nothing. A
        // non-Favorite object under id 6 fails the cast.
        boolean variableSet = true;
        // binding id of the favorite variable
        if (6 == variableId) {
            setFavorite((Favorite) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFavorite(Favorite Favorite) {
        // Only the reference is kept; the getters run during the next pass, and nothing watches
        // the Favorite for later edits.
        this.mFavorite = Favorite;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags together lets a concurrent setFavorite leave its bit
            // for a following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Favorite favorite = mFavorite;
        java.lang.String favoriteArtistName = null;
        java.lang.String favoriteShortDate = null;
        java.lang.String favoriteStage = null;

        // For example, flags 0x2 from invalidateAll give 0x2 & 0x3 = 2, so the three getters run
        // when a favorite is present; with a null favorite all three strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (favorite != null) {
                // read favorite.artistName
                favoriteArtistName = favorite.getArtistName();
                // read favorite.shortDate
                favoriteShortDate = favorite.getShortDate();
                // read favorite.stage
                favoriteStage = favorite.getStage();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The short date goes into textNewsDate and the stage into textNewsDescription, so
            // those view names do not match their content.
            TextViewBindingAdapter.setText(this.textNewsDate, favoriteShortDate);
            TextViewBindingAdapter.setText(this.textNewsDescription, favoriteStage);
            TextViewBindingAdapter.setText(this.textScheduleArtistName, favoriteArtistName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
