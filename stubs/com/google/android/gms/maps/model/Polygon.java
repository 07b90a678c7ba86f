// Sustituto de com.google.android.gms.maps.model.Polygon (play-services-maps no se usa: la 16 no se sirve, la 17+ es
// AndroidX y sin la app de Google Play services nunca da un mapa). No se dibuja: guarda sus valores, y click() hace
// lo que haría un toque del usuario (llama al OnPolygonClickListener del mapa si el polígono es clicable).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

/**
 * Polígono de un GoogleMap del sustituto. Lo crea GoogleMap.addPolygon.
 */
public final class Polygon {

    private final GoogleMap mMap;
    private final List<LatLng> mPoints;
    private boolean mClickable;
    private boolean mVisible;
    private float mZIndex;

    public Polygon(GoogleMap map, PolygonOptions options) {
        mMap = map;
        mPoints = options.getPoints();
        mVisible = options.isVisible();
        mZIndex = options.getZIndex();
    }

    /**
     * Simula un toque: si es clicable y el mapa tiene OnPolygonClickListener, lo llama.
     *
     * @return true si se llamó al listener.
     */
    public boolean click() {
        GoogleMap.OnPolygonClickListener listener = mMap.getOnPolygonClickListener();
        if (!mClickable || listener == null) {
            return false;
        }
        listener.onPolygonClick(this);
        return true;
    }

    /** Quita el polígono de su mapa. */
    public void remove() {
        mMap.getPolygons().remove(this);
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
    }

    public float getZIndex() {
        return mZIndex;
    }
}
