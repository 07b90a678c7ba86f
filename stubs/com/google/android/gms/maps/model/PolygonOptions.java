// Sustituto de com.google.android.gms.maps.model.PolygonOptions (play-services-maps no se usa: la 16 no se sirve, la
// 17+ es AndroidX y sin la app de Google Play services nunca da un mapa). Solo los miembros que llaman android-maps-utils
// 0.5 (GeoJsonPolygonStyle, KmlStyle...) y getPoints/getHoles para leerlo.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Opciones de un polígono. Valores por defecto: visible, borde negro de 10 px, sin relleno.
 */
public final class PolygonOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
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
