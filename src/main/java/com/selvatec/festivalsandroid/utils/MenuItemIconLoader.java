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
 * Descarga una imagen y la pone como icono de un elemento de menú. Picasso guarda los Target
 * con referencias débiles, así que quien lo crea debe conservarlo mientras carga.
 */
public class MenuItemIconLoader implements Target {

    /**
     * Tamaño de los iconos de menú, en dp.
     */
    private static final int ICON_SIZE_DP = 48;

    private final MenuItem mMenuItem;
    private final Context mContext;

    public MenuItemIconLoader(MenuItem menuItem, Context context) {
        mMenuItem = menuItem;
        mContext = context.getApplicationContext();
    }

    /**
     * Sin url no se carga nada y el elemento conserva su icono.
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
        // El elemento conserva el icono incluido en la aplicación.
        Log.e("MenuItemIconLoader", "No se pudo cargar el icono", e);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
