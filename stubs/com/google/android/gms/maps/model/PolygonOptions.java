// Stand-in for com.google.android.gms.maps.model.PolygonOptions (play-services-maps is unused: 16 is not served, 17+ is
// AndroidX and gives no map without the Google Play services app). Only the members called by android-maps-utils 0.5
// (GeoJsonPolygonStyle, KmlStyle...) and getPoints/getHoles to read it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Polygon options. Defaults: visible, 10 px black stroke, no fill.
 */
public final class PolygonOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    /**
     * The stub Polygon takes only points, visibility and z-index from these options; holes,
     * colours, stroke width and geodesic stay here for reading and are never applied, unlike the
     * real map, which draws the polygon with them.
     */
    private final List<List<LatLng>> mHoles = new ArrayList<>();
    private int mFillColor = 0;
    private int mStrokeColor = 0xff000000;
    private float mStrokeWidth = 10f;
    private float mZIndex;
    private boolean mGeodesic;
    private boolean mVisible = true;

    public PolygonOptions() {
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            mPoints.add(point);
        }
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> points) {
        List<LatLng> hole = new ArrayList<>();
        for (LatLng point : points) {
            hole.add(point);
        }
        mHoles.add(hole);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public PolygonOptions geodesic(boolean geodesic) {
        mGeodesic = geodesic;
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public List<List<LatLng>> getHoles() {
        return mHoles;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public boolean isGeodesic() {
        return mGeodesic;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
