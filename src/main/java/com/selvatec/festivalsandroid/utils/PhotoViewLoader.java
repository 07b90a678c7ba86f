package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Carga una imagen en un PhotoView (por ejemplo el plano del recinto) para poder ampliarla.
 */
public class PhotoViewLoader implements Target {

    /**
     * Lado máximo de la imagen cargada; las más grandes se reducen para no agotar la memoria.
     */
    private static final int MAX_SIZE = 2048;

    /**
     * Picasso guarda los Target con referencias débiles y quien crea el cargador no lo conserva,
     * así que cada carga en curso se retiene aquí hasta que termina.
     */
    private static final Set<PhotoViewLoader> sPending = new HashSet<>();

    private final WeakReference<PhotoView> mPhotoViewRef;

    public PhotoViewLoader(PhotoView photoView, Context context) {
        mPhotoViewRef = new WeakReference<>(photoView);
    }

    /**
     * Sin url no se carga nada y el PhotoView conserva lo que tenga.
     */
    public void load(Context context, ServicePicasso service) {
        if (service == null || !service.hasUrl()) return;

        synchronized (sPending) {
            sPending.add(this);
        }
        service.request()
                .resize(MAX_SIZE, MAX_SIZE)
                .centerInside()
                .onlyScaleDown()
                .into(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        release();
        PhotoView photoView = mPhotoViewRef.get();
        if (photoView != null) {
            photoView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        release();
        Log.e("PhotoViewLoader", "No se pudo cargar la imagen", e);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // El PhotoView conserva su imagen actual mientras se carga la nueva.
    }

    private void release() {
        synchronized (sPending) {
            sPending.remove(this);
        }
    }
}
