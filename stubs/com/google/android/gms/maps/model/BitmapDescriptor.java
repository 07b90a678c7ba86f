// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps is unused: 16 is not served, 17+
// is AndroidX and gives no map without the Google Play services app). A value: recalls its source.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Image of a marker or an overlay: a Bitmap, a resource or the default marker with a hue.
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

    /** fromBitmap's Bitmap, or null. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** fromResource's resource, or 0. */
    public int getResourceId() {
        return mResourceId;
    }

    /** defaultMarker's hue, or null. */
    public Float getHue() {
        return mHue;
    }
}
