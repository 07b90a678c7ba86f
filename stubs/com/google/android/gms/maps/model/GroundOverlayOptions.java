// Sustituto de com.google.android.gms.maps.model.GroundOverlayOptions (play-services-maps no se usa: la 16 no se
// sirve, la 17+ es AndroidX y sin la app de Google Play services nunca da un mapa). Solo los miembros que llaman la
// app y android-maps-utils 0.5 (KmlGroundOverlay).
package com.google.android.gms.maps.model;

/**
 * Opciones de una imagen sobre el terreno: imagen, rectángulo, giro, visibilidad y orden.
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
