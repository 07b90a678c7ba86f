package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MenuItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Downloads an image and sets it as the icon of a menu item. Picasso holds Targets through
 * weak references, so whoever creates it must keep it while it loads.
 */
public class MenuItemIconLoader implements Target {

    /**
     * Size of the menu icons, in dp.
     */
    private static final int ICON_SIZE_DP = 48;

    private final MenuItem mMenuItem;
    private final Context mContext;

    public MenuItemIconLoader(MenuItem menuItem, Context context) {
        mMenuItem = menuItem;
        mContext = context.getApplicationContext();
    }

    /**
     * With no url nothing loads and the item keeps its icon.
     */
    public void load(Context context, ServicePicasso service) {
        if (service == null || !service.hasUrl()) return;

        int size = Math.round(ICON_SIZE_DP * mContext.getResources().getDisplayMetrics().density);
        service.request()
                .resize(size, size)
                .centerInside()
                .onlyScaleDown()
                .into(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        mMenuItem.setIcon(new BitmapDrawable(mContext.getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // The item keeps the icon bundled with the app.
        Log.e("MenuItemIconLoader", "No se pudo cargar el icono", e);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
