/*
 * Binds a User's name into the profile header of a logged-in profile screen; the photo, guidelines
 * and recycler view are exposed but never written here. setUser ORs a change bit into dirtyFlags
 * under the instance lock and requests a rebind, and invalidateAll forces a full pass.
 * executeBindings copies and clears the mask, then sets the name text when either bit was set. The
 * constructor's invalidateAll schedules that first pass right after the views are mapped.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.User;

public class FragmentProfileLoggedInBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 2 to 6 are filled by view id; only slots 0 and 1 are tagged views whose tags the
        // constructor clears.
        viewsWithIds.put(R.id.header_layout, 2);
        viewsWithIds.put(R.id.profile_photo, 3);
        viewsWithIds.put(R.id.vertical_guide, 4);
        viewsWithIds.put(R.id.horizontal_guide, 5);
        viewsWithIds.put(R.id.profile_recycler_view, 6);
    }

    public final FrameLayout headerLayout;
    public final Guideline horizontalGuide;
    private final ScrollView rootScrollView;
    public final TextView profileName;
    public final ImageView profilePhoto;
    public final RecyclerView profileRecyclerView;
    public final Guideline verticalGuide;
    private User user;
    /**
     * 0x1 means a new User, 0x2 means rebind everything; -1 only lasts until the constructor's
     * invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public FragmentProfileLoggedInBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for seven slots, matching the highest index 6 in viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.headerLayout = (FrameLayout) bindings[2];
        this.horizontalGuide = (Guideline) bindings[5];
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.profileName = (TextView) bindings[1];
        this.profileName.setTag(null);
        this.profilePhoto = (ImageView) bindings[3];
        this.profileRecyclerView = (RecyclerView) bindings[6];
        this.verticalGuide = (Guideline) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1, which is harmless because executeBindings treats either
            // bit the same way.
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
        // Id 9 is user; other ids return false and leave state alone.
        if (9 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(User User) {
        this.user = User;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 9 before the rebind request, so the notice goes out
        // whether or not a pass is already pending.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the mask and zeroes it under the lock, so a setUser during this pass marks new
            // work instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        User user = this.user;
        java.lang.String userName = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null User leaves userName null, so the name view gets null text.
            if (user != null) {
                // read User.name
                userName = user.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.profileName, userName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so renaming the same User object is not shown
        // until setUser or invalidateAll runs again.
        return false;
    }
}
