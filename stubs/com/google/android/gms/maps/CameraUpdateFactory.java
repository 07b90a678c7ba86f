// Sustituto de com.google.android.gms.maps.CameraUpdateFactory (play-services-maps no se usa: la 16 no se sirve,
// la 17+ es AndroidX y sin la app de Google Play services nunca da un mapa). Solo lo que llama la app.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Crea movimientos de cámara.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
