// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps is unused: 16 is not served, 17+ is
// AndroidX and gives no map without the Google Play services app). Only what the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Creates camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
