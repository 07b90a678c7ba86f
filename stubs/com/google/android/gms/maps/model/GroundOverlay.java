// Sustituto de com.google.android.gms.maps.model.GroundOverlay (play-services-maps no se usa: la 16 no se sirve, la
// 17+ es AndroidX y sin la app de Google Play services nunca da un mapa). No se dibuja: guarda imagen y rectángulo.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Imagen sobre el terreno de un GoogleMap del sustituto. La crea GoogleMap.addGroundOverlay.
 */
public final class GroundOverlay {

    private final GoogleMap mMap;
    private final BitmapDescriptor mImage;
    private final LatLngBounds mBounds;
    private boolean mVisible;

    public GroundOverlay(GoogleMap map, GroundOverlayOptions options) {
        mMap = map;
        mImage = options.getImage();
        mBounds = options.getBounds();
        mVisible = options.isVisible();
    }

    /** Quita la imagen de su mapa. */
    public void remove() {
        mMap.getGroundOverlays().remove(this);
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public BitmapDescriptor getImage() {
        return mImage;
    }

    public LatLngBounds getBounds() {
        return mBounds;
    }
}
