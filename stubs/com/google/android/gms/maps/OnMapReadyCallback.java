// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps is unused: 16 is not served, 17+ is
// AndroidX and gives no map without the Google Play services app).
package com.google.android.gms.maps;

/**
 * Receives the map once ready (MapView.getMapAsync, SupportMapFragment.getMapAsync).
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
