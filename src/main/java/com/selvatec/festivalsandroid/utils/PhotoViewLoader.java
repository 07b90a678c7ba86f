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
 * Loads an image into a PhotoView (for example the venue map) so it can be zoomed.
 */
public class PhotoViewLoader implements Target {

    /**
     * Max side of the loaded image; larger ones are scaled down so memory does not run out.
     */
    private static final int MAX_SIZE = 2048;

    /**
     * Picasso holds Targets through weak references and the loader's creator does not keep it,
     * so each pending load is retained here until it finishes.
     */
    private static final Set<PhotoViewLoader> sPending = new HashSet<>();

    private final WeakReference<PhotoView> mPhotoViewRef;

    public PhotoViewLoader(PhotoView photoView, Context context) {
        mPhotoViewRef = new WeakReference<>(photoView);
    }

    /**
     * With no url nothing loads and the PhotoView keeps what it has.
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
        // The PhotoView keeps its current image while the new one loads.
    }

    private void release() {
        synchronized (sPending) {
            sPending.remove(this);
        }
    }
}
