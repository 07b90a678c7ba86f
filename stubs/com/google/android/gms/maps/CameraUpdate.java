// Sustituto de com.google.android.gms.maps.CameraUpdate (play-services-maps no se usa: la 16 no se sirve,
// la 17+ es AndroidX y sin la app de Google Play services nunca da un mapa). Un valor: centro y zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Movimiento de cámara: el centro y el zoom a los que lleva (GoogleMap.moveCamera).
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
