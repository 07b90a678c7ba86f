package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvatec.festivalsandroid.program.feedback.FeedbackContainerObject;

/**
 * Binds one feedback row: the title in titleText and the rating in ratingBar. The rating is two-way:
 * a change the user makes on the bar is written back into containerObject.rating, which
 * FeedbackActivity.savePressed reads.
 */
public class FragmentFeedbackItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * This is null because both views carry binding tags, so none is looked up by id.
     */
    private static final SparseIntArray viewsWithIds = null;
    private final LinearLayout rootLayout;
    public final RatingBar ratingBar;
    public final TextView titleText;
    private FeedbackContainerObject containerObject;
    /**
     * Bit 0x1 marks a new containerObject and bit 0x2 a full rebind. Starting at -1 keeps every
     * bit set until the constructor's invalidateAll sets it to 0x2.
     */
    private long dirtyFlags = -1;

    /**
     * Inverse binding of ratingBar's rating. Only changes made by the user are written back, so
     * setting the bar from the bound object never rewrites that object. It reads containerObject
     * when the change happens, so it always writes into the object bound last.
     */
    private final RatingBar.OnRatingBarChangeListener ratingBarRatingChanged =
            new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
            if (!fromUser) return;
            FeedbackContainerObject containerObject = FragmentFeedbackItemBinding.this.containerObject;
            if (containerObject != null) {
                // write containerObject.rating
                containerObject.rating = rating;
            }
        }
    };

    public FragmentFeedbackItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A size of 3 holds the root at 0, the title at 1 and the rating bar at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratingBar = (RatingBar) bindings[2];
        this.ratingBar.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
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
        // Id 4 routes to setContainerObject and must match the id passed to
        // notifyPropertyChanged there.
        if (4 == variableId) {
            setContainerObject((FeedbackContainerObject) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setContainerObject(FeedbackContainerObject containerObject) {
        this.containerObject = containerObject;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the flags in one locked step keeps a set made during this pass
            // from being lost.
            this.dirtyFlags = 0;
        }
        java.lang.String containerObjectTitle = null;
        float containerObjectRating = 0f;
        FeedbackContainerObject containerObject = this.containerObject;

        // Either 0x1 from a new object or 0x2 from invalidateAll triggers the reads and writes
        // below.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null object blanks the title and empties the bar.
            if (containerObject != null) {
                // read containerObject.title
                containerObjectTitle = containerObject.title;
                // read containerObject.rating
                containerObjectRating = containerObject.rating;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            RatingBarBindingAdapter.setRating(this.ratingBar, containerObjectRating);
            TextViewBindingAdapter.setText(this.titleText, containerObjectTitle);
        }
        // The listener is set once, on the full rebind that follows construction.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ratingBar.setOnRatingBarChangeListener(ratingBarRatingChanged);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed at field level, so there is never a change to act on.
        return false;
    }
}
