// Sustituto de com.google.android.gms.maps.OnMapReadyCallback (play-services-maps no se usa: la 16 no se sirve,
// la 17+ es AndroidX y sin la app de Google Play services nunca da un mapa; ver shared/PROJECT.md, Decisiones).
package com.google.android.gms.maps;

/**
 * Recibe el mapa cuando está listo (MapView.getMapAsync, SupportMapFragment.getMapAsync).
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
