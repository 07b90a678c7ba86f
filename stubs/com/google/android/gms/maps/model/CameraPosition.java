// Sustituto de com.google.android.gms.maps.model.CameraPosition (play-services-maps no se usa: la 16 no se sirve, la
// 17+ es AndroidX y sin la app de Google Play services nunca da un mapa). Un valor: lo que GoogleMap.getCameraPosition()
// devuelve tras moveCamera, para que una ejecución lo lea.
package com.google.android.gms.maps.model;

/**
 * Posición de la cámara: centro y zoom.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
