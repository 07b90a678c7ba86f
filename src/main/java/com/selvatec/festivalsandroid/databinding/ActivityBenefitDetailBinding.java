/*
 * Shows a Benefit's title and description in two text views of the benefit detail layout, and
 * keeps references to its decorative lines and icon. Construction maps the views and forces an
 * initial bind. setBenefit, reached directly or through setVariable with id 2, stores the model
 * and raises a dirty bit. executeBindings copies and clears the bits under the binding's lock,
 * reads both strings from the model and writes them. The flags field is shared by the setters and
 * the binding pass and is only touched inside synchronized blocks.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Benefit;

public class ActivityBenefitDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These four views (three lines and the icon) are looked up by resource id into slots 4 to
        // 7. Slots 0 to 3 are taken by the root and the views that carry bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_line, 4);
        sViewsWithIds.put(R.id.middle_line, 5);
        sViewsWithIds.put(R.id.benefit_detail_icon, 6);
        sViewsWithIds.put(R.id.bottom_line, 7);
    }

    public final LinearLayout activityBenefitDetail;
    public final ImageView benefitDetailIcon;
    public final View bottomLine;
    public final View middleLine;
    public final TextView textView15;
    public final TextView textView16;
    public final View topLine;
    private final RelativeLayout mboundView0;
    private Benefit mBenefit;
    /**
     * Bit 0x1 marks a new benefit and bit 0x2 a full invalidation. The initial -1 is overwritten
     * with 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityBenefitDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 8 slots are the root, the inner layout, the two bound text views and the four
        // id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.activityBenefitDetail = (LinearLayout) bindings[1];
        this.activityBenefitDetail.setTag(null);
        this.benefitDetailIcon = (ImageView) bindings[6];
        this.bottomLine = (View) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.middleLine = (View) bindings[5];
        this.textView15 = (TextView) bindings[2];
        this.textView15.setTag(null);
        this.textView16 = (TextView) bindings[3];
        this.textView16.setTag(null);
        this.topLine = (View) bindings[4];
        setRootTag(root);
        // Forces the first pass, so both text views are written once even before a benefit is
        // supplied; with no benefit they get null text.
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
        // Any id other than 2 is rejected with false and changes nothing.
        if (2 == variableId) {
            setBenefit((Benefit) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The benefit is assigned before the dirty bit is raised and the rebind is requested, so the
     * scheduled pass sees it. A null benefit clears both texts.
     */
    public void setBenefit(Benefit benefit) {
        this.mBenefit = benefit;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and resetting the flags together under the lock means that a setBenefit racing
        // with this pass leaves its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selvatec.festivalsandroid.models.Benefit benefit = mBenefit;
        java.lang.String description = null;
        java.lang.String title = null;

        // Either bit triggers the refresh. For example, after setBenefit on an already bound
        // layout the flags are 0x1, and 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {


            if (benefit != null) {
                // read benefit.description
                description = benefit.description;
                // read benefit.title
                title = benefit.title;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title goes to textView15 and the description to textView16. This matches the
            // slot order 2 and 3 assigned in the constructor.
            TextViewBindingAdapter.setText(this.textView15, title);
            TextViewBindingAdapter.setText(this.textView16, description);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
