// Stand-in for com.google.android.gms.maps.model.GroundOverlayOptions (play-services-maps is unused: 16 is not served,
// 17+ is AndroidX and gives no map without the Google Play services app). Only the members called by the app and
// android-maps-utils 0.5 (KmlGroundOverlay).
package com.google.android.gms.maps.model;

/**
 * Options for a ground image: image, rectangle, bearing, visibility and order.
 */
public final class GroundOverlayOptions {

    private BitmapDescriptor mImage;
    private LatLngBounds mBounds;
    private float mBearing;
    private float mZIndex;
    private boolean mVisible = true;

    public GroundOverlayOptions() {
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        mImage = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        mBounds = bounds;
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        mBearing = bearing;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public BitmapDescriptor getImage() {
        return mImage;
    }

    public LatLngBounds getBounds() {
        return mBounds;
    }

    public float getBearing() {
        return mBearing;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
