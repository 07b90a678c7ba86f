// Sustituto de com.google.android.gms.maps.model.Polyline (play-services-maps no se usa: la 16 no se sirve, la 17+ es
// AndroidX y sin la app de Google Play services nunca da un mapa). No se dibuja: guarda sus valores, y click() hace
// lo que haría un toque del usuario (llama al OnPolylineClickListener del mapa si la línea es clicable).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

/**
 * Línea de un GoogleMap del sustituto. La crea GoogleMap.addPolyline.
 */
public final class Polyline {

    private final GoogleMap mMap;
    private final List<LatLng> mPoints;
    private boolean mClickable;
    private boolean mVisible;
    private float mZIndex;

    public Polyline(GoogleMap map, PolylineOptions options) {
        mMap = map;
        mPoints = options.getPoints();
        mClickable = options.isClickable();
        mVisible = options.isVisible();
        mZIndex = options.getZIndex();
    }

    /**
     * Simula un toque: si es clicable y el mapa tiene OnPolylineClickListener, lo llama.
     *
     * @return true si se llamó al listener.
     */
    public boolean click() {
        GoogleMap.OnPolylineClickListener listener = mMap.getOnPolylineClickListener();
        if (!mClickable || listener == null) {
            return false;
        }
        listener.onPolylineClick(this);
        return true;
    }

    /** Quita la línea de su mapa. */
    public void remove() {
        mMap.getPolylines().remove(this);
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
