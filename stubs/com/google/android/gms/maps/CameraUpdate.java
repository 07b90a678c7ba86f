// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps is unused: 16 is not served, 17+ is
// AndroidX and gives no map without the Google Play services app). A value: centre and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Camera move: the centre and zoom it leads to (GoogleMap.moveCamera).
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
