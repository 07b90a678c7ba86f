// Stand-in for com.google.android.gms.maps.model.Polygon (play-services-maps is unused: 16 is not served, 17+ is
// AndroidX and gives no map without the Google Play services app). Not drawn: keeps its values, and click() does what a
// user's tap would (calls the map's OnPolygonClickListener if the polygon is clickable).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

/**
 * Polygon of a stand-in GoogleMap. Created by GoogleMap.addPolygon.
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
     * Simulates a tap: calls the map's OnPolygonClickListener if clickable and one is set.
     *
     * @return true if the listener ran.
     */
    public boolean click() {
        GoogleMap.OnPolygonClickListener listener = mMap.getOnPolygonClickListener();
        if (!mClickable || listener == null) {
            return false;
        }
        listener.onPolygonClick(this);
        return true;
    }

    /** Removes it from its map. */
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
