/*
 * Fills the commodity detail screen: the commodity's name, brief and description go into three
 * text views. Typed references are kept for the favorite switch, the location button, the image
 * and the swipe and social containers, so other code can wire them. The constructor maps the view
 * tree and marks everything dirty. setCommodity, or setVariable with id 3, stores the model and
 * raises a dirty bit. executeBindings then snapshots and clears the bits under the binding's lock
 * and writes the three strings, read through the model's getters.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView;
import com.selvatec.festivalsandroid.utils.FavoriteImageButton;

public class ActivityCommodityDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Nine views with no binding expression are found by resource id into slots 4 to 12. Slot
        // 0 is the root, and slots 1 to 3 are the name, brief and description text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commodity_detail_swipe_container, 4);
        sViewsWithIds.put(R.id.commodity_detail_image_view, 5);
        sViewsWithIds.put(R.id.commodity_detail_name_container, 6);
        sViewsWithIds.put(R.id.commodity_detail_favorite_container, 7);
        sViewsWithIds.put(R.id.commodity_detail_favorite_switch, 8);
        sViewsWithIds.put(R.id.commodity_detail_location_container, 9);
        sViewsWithIds.put(R.id.location_border_view, 10);
        sViewsWithIds.put(R.id.location_image_button, 11);
        sViewsWithIds.put(R.id.commodity_detail_social_container, 12);
    }

    public final TextView commodityBrief;
    public final TextView commodityDetailDescription;
    public final RelativeLayout commodityDetailFavoriteContainer;
    public final FavoriteImageButton commodityDetailFavoriteSwitch;
    public final AspectVerticalSizeImageView commodityDetailImageView;
    public final FrameLayout commodityDetailLocationContainer;
    public final TextView commodityDetailName;
    public final RelativeLayout commodityDetailNameContainer;
    public final HorizontalScrollView commodityDetailSocialContainer;
    public final SwipeRefreshLayout commodityDetailSwipeContainer;
    public final View locationBorderView;
    public final ImageButton locationImageButton;
    private final LinearLayout mboundView0;
    private Commodity mCommodity;
    /**
     * Bit 0x1 signals a new commodity and bit 0x2 a full invalidation. The -1 set here is replaced
     * by 0x2 at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityCommodityDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 13 covers the root, three bound text views and nine id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.commodityBrief = (TextView) bindings[2];
        // Only views that receive bound values have their tag cleared here. The id-mapped views,
        // such as the favorite switch and the location button, are just stored.
        this.commodityBrief.setTag(null);
        this.commodityDetailDescription = (TextView) bindings[3];
        this.commodityDetailDescription.setTag(null);
        this.commodityDetailFavoriteContainer = (RelativeLayout) bindings[7];
        this.commodityDetailFavoriteSwitch = (FavoriteImageButton) bindings[8];
        this.commodityDetailImageView = (AspectVerticalSizeImageView) bindings[5];
        this.commodityDetailLocationContainer = (FrameLayout) bindings[9];
        this.commodityDetailName = (TextView) bindings[1];
        this.commodityDetailName.setTag(null);
        this.commodityDetailNameContainer = (RelativeLayout) bindings[6];
        this.commodityDetailSocialContainer = (HorizontalScrollView) bindings[12];
        this.commodityDetailSwipeContainer = (SwipeRefreshLayout) bindings[4];
        this.locationBorderView = (View) bindings[10];
        this.locationImageButton = (ImageButton) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Guarantees one initial pass: with no commodity set, the name, brief and description
        // views all receive null text.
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
        // Only variable id 3 is accepted. Any other id returns false and the current commodity
        // stays as it was.
        if (3 == variableId) {
            setCommodity((Commodity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The model is stored first, then bit 0x1 is raised and a rebind is requested, so the next
     * pass reads this commodity. A null commodity is allowed and blanks all three text views.
     */
    public void setCommodity(Commodity commodity) {
        this.mCommodity = commodity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one synchronized step. A setCommodity arriving after
        // this point sets its bit again and requests another pass, so that update is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commodityBriefCommodityBrief = null;
        java.lang.String commodityDescription = null;
        java.lang.String commodityName = null;
        com.selvatec.festivalsandroid.models.Commodity commodity = mCommodity;

        // Mask 0x3 lets either bit through. After construction the flags are 0x2 and 0x2 & 0x3 =
        // 2, so the texts are written even before any commodity arrives.
        if ((dirtyFlags & 0x3L) != 0) {


            // Unlike the other detail bindings, the values come from getter calls, so each pass
            // runs getBrief, getName and getDescription again.
            if (commodity != null) {
                // read commodity.brief
                commodityBriefCommodityBrief = commodity.getBrief();
                // read commodity.name
                commodityName = commodity.getName();
                // read commodity.description
                commodityDescription = commodity.getDescription();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The three setText calls always run together, so a change to any one commodity value
            // rewrites all three views.
            TextViewBindingAdapter.setText(this.commodityBrief, commodityBriefCommodityBrief);
            TextViewBindingAdapter.setText(this.commodityDetailDescription, commodityDescription);
            TextViewBindingAdapter.setText(this.commodityDetailName, commodityName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
