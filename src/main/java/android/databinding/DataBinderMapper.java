package android.databinding;

import android.view.View;

/**
 * The mapper that DataBindingUtil creates with {@code new DataBinderMapper()}. The data-binding
 * compiler would generate this class; here it hands each call on to the app's
 * DataBinderMapperImpl, made on first use (DataBinderMapperImpl extends this class, so making it
 * in the constructor would recurse).
 */
public class DataBinderMapper {
    /** Read by the binding runtime when it loads: the app's minSdkVersion. */
    static final int TARGET_MIN_SDK = 21;

    private DataBinderMapperImpl mImpl;

    private DataBinderMapperImpl impl() {
        if (mImpl == null) {
            mImpl = new DataBinderMapperImpl();
        }
        return mImpl;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return impl().getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return impl().getDataBinder(bindingComponent, view, layoutId);
    }

    public int getLayoutId(String tag) {
        return impl().getLayoutId(tag);
    }

    public String convertBrIdToString(int id) {
        return impl().convertBrIdToString(id);
    }
}
