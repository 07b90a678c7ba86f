// Stand-in for com.google.android.gms.maps.model.CameraPosition (play-services-maps is unused: 16 is not served, 17+ is
// AndroidX and gives no map without the Google Play services app). A value: what GoogleMap.getCameraPosition() returns
// after moveCamera, for a run to read.
package com.google.android.gms.maps.model;

/**
 * Camera position: centre and zoom.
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
