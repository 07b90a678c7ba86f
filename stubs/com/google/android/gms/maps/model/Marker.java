// Sustituto de com.google.android.gms.maps.model.Marker (play-services-maps no se usa: la 16 no se sirve, la 17+ es
// AndroidX y sin la app de Google Play services nunca da un mapa; ver shared/PROJECT.md, Decisiones). No se dibuja:
// guarda sus valores, y click() hace lo que haría un toque del usuario (llama al OnMarkerClickListener del mapa).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Marcador de un GoogleMap del sustituto. Lo crea GoogleMap.addMarker.
 */
public final class Marker {

    private final GoogleMap mMap;
    private final LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private BitmapDescriptor mIcon;
    private boolean mVisible;
    private float mZIndex;
    private Object mTag;

    public Marker(GoogleMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mIcon = options.getIcon();
        mVisible = options.isVisible();
    }

    /**
     * Simula un toque en el marcador: llama al OnMarkerClickListener del mapa, si hay uno.
     *
     * @return lo que devuelve el listener; false sin listener.
     */
    public boolean click() {
        GoogleMap.OnMarkerClickListener listener = mMap.getOnMarkerClickListener();
        return listener != null && listener.onMarkerClick(this);
    }

    /** Quita el marcador de su mapa. */
    public void remove() {
        mMap.getMarkers().remove(this);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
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

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    @Override
    public String toString() {
        return "Marker{" + mTitle + " " + mPosition + (mVisible ? "" : " oculto") + "}";
    }
}
