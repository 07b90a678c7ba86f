// Stand-in for com.google.android.gms.maps.model.LatLngBounds (play-services-maps is unused: 16 is not served, 17+ is
// AndroidX and gives no map without the Google Play services app). A value.
package com.google.android.gms.maps.model;

/**
 * Coordinate rectangle: south-west corner and north-east corner.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
