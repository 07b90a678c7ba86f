// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps is unused: 16 is not served, 17+ is
// AndroidX and gives no map without the Google Play services app). Not drawn: keeps
// its values, and click() does what a user's tap would (calls the map's OnMarkerClickListener).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Marker of a stand-in GoogleMap. Created by GoogleMap.addMarker.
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
     * Simulates a tap on the marker: calls the map's OnMarkerClickListener, if any.
     *
     * @return what the listener returns; false with no listener.
     */
    public boolean click() {
        GoogleMap.OnMarkerClickListener listener = mMap.getOnMarkerClickListener();
        return listener != null && listener.onMarkerClick(this);
    }

    /** Removes it from its map. */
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
