// Sustituto de com.google.android.gms.maps.model.LatLngBounds (play-services-maps no se usa: la 16 no se sirve, la
// 17+ es AndroidX y sin la app de Google Play services nunca da un mapa; ver shared/PROJECT.md, Decisiones). Un valor.
package com.google.android.gms.maps.model;

/**
 * Rectángulo de coordenadas: esquina suroeste y esquina noreste.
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
