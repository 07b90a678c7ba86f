// Sustituto de com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps no se usa: la 16 no se sirve,
// la 17+ es AndroidX y sin la app de Google Play services nunca da un mapa). Un valor: recuerda de qué se hizo.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Imagen de un marcador o de una capa: un Bitmap, un recurso o el marcador por defecto con un tono.
 */
public final class BitmapDescriptor {

    private final Bitmap mBitmap;
    private final int mResourceId;
    private final Float mHue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, Float hue) {
        mBitmap = bitmap;
        mResourceId = resourceId;
        mHue = hue;
    }

    /** El Bitmap de fromBitmap, o null. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** El recurso de fromResource, o 0. */
    public int getResourceId() {
        return mResourceId;
    }

    /** El tono de defaultMarker, o null. */
    public Float getHue() {
        return mHue;
    }
}
