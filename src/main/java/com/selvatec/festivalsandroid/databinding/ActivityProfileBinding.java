/*
 * Holds references to the views of the profile screen layout and copies a User's name, gender,
 * birth date, country name and email into five TextViews. A caller passes the user through setUser
 * or setVariable, which stores it, sets a dirty bit and requests a rebind. executeBindings then
 * takes and clears the dirty bits under a lock and writes the texts. The dirty flag field is the
 * state shared between the setters and the binding pass, and each access to it is synchronized on
 * this object.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.User;

public class ActivityProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout view ids to their slot in the array that mapBindings fills. Slots 0 to 5 are not
     * listed; those are the root and the five text views whose tags the constructor resets.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.profile_photo, 7);
        sViewsWithIds.put(R.id.imageView5, 8);
        sViewsWithIds.put(R.id.lineName, 9);
        sViewsWithIds.put(R.id.textView20, 10);
        sViewsWithIds.put(R.id.lineBirthDate, 11);
        sViewsWithIds.put(R.id.birthdate, 12);
        sViewsWithIds.put(R.id.lineSex, 13);
        sViewsWithIds.put(R.id.sex, 14);
        sViewsWithIds.put(R.id.lineEmail, 15);
        sViewsWithIds.put(R.id.email, 16);
        sViewsWithIds.put(R.id.finalLine, 17);
        sViewsWithIds.put(R.id.profile_logout, 18);
    }

    // views
    public final android.widget.TextView birthdate;
    public final android.widget.TextView email;
    public final android.view.View finalLine;
    public final ImageButton imageView5;
    public final android.view.View lineBirthDate;
    public final android.view.View lineEmail;
    public final android.view.View lineName;
    public final android.view.View lineSex;
    public final android.widget.LinearLayout linearLayout;
    /**
     * The root ScrollView stays private; it is kept only so its tag can be reset below.
     */
    private final android.widget.ScrollView mboundView0;
    public final TextView profileBirthDate;
    public final TextView profileCountryData;
    public final TextView profileEmail;
    public final Button profileLogout;
    public final TextView profileName;
    public final ImageView profilePhoto;
    public final TextView profileSex;
    public final TextView sex;
    public final TextView textView20;
    // variables
    private User mUser;

    public ActivityProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 19 is one past the highest slot used (18, the logout button), so each index
        // cast below exists in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.birthdate = (android.widget.TextView) bindings[12];
        this.email = (android.widget.TextView) bindings[16];
        this.finalLine = (android.view.View) bindings[17];
        this.imageView5 = (ImageButton) bindings[8];
        this.lineBirthDate = (android.view.View) bindings[11];
        this.lineEmail = (android.view.View) bindings[15];
        this.lineName = (android.view.View) bindings[9];
        this.lineSex = (android.view.View) bindings[13];
        this.linearLayout = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Only the root and the five TextViews that receive user text have their tags reset to
        // null; views listed in sViewsWithIds keep theirs.
        this.mboundView0.setTag(null);
        this.profileBirthDate = (TextView) bindings[3];
        this.profileBirthDate.setTag(null);
        this.profileCountryData = (TextView) bindings[2];
        this.profileCountryData.setTag(null);
        this.profileEmail = (TextView) bindings[5];
        this.profileEmail.setTag(null);
        // The logout button, photo, divider lines and label views are exposed to callers but
        // receive no bound value in this class.
        this.profileLogout = (Button) bindings[18];
        this.profileName = (TextView) bindings[1];
        this.profileName.setTag(null);
        this.profilePhoto = (ImageView) bindings[7];
        this.profileSex = (TextView) bindings[4];
        this.profileSex.setTag(null);
        this.sex = (android.widget.TextView) bindings[14];
        this.textView20 = (android.widget.TextView) bindings[10];
        // invalidateAll comes last, so the first binding pass is requested only after every final
        // view field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites instead of ORing: bit 0x2 means rebind everything, and it
            // also replaces the all-ones starting value from the field initializer.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, 0x1 for a new user or 0x2 for a full invalidation, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 9 is accepted; any other id leaves state untouched and returns false.
        // An object of the wrong type under id 9 fails the cast with a ClassCastException.
        boolean variableSet = true;
        // binding id of the user variable
        if (9 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(User User) {
        // Only the reference is stored; the user's getters run later in executeBindings. Later
        // edits to the same User are not shown until setUser or invalidateAll is called again,
        // because onFieldChange tracks nothing.
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0 to super), so every
        // field-change callback is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a setUser that arrives mid-pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final User user = mUser;
        java.lang.String userName = null;
        java.lang.String userSex = null;
        java.lang.String userDateBirth = null;
        java.lang.String userCountryName = null;
        java.lang.String userEmail = null;

        // Mask 0x3 covers both the setUser bit and the invalidateAll bit. For example, flags are
        // 0x2 after construction and 0x3 after a later setUser; either way flags & 0x3 is non-zero
        // and all five texts are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null user the five strings stay null, and null is still passed to every
            // TextView below.
            if (user != null) {
                // read user.name
                userName = user.getName();
                // read user.gender
                userSex = user.getGender();
                // read user.dateBirth
                userDateBirth = user.getDateBirth();
                // read user.countryName
                userCountryName = user.getCountryName();
                // read user.email
                userEmail = user.getEmail();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.profileBirthDate, userDateBirth);
            TextViewBindingAdapter.setText(this.profileCountryData, userCountryName);
            TextViewBindingAdapter.setText(this.profileEmail, userEmail);
            TextViewBindingAdapter.setText(this.profileName, userName);
            TextViewBindingAdapter.setText(this.profileSex, userSex);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
