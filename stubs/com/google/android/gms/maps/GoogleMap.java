// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps is unused: 16 is not served, 17+ is AndroidX
// and gives no map without the Google Play services app). Draws nothing: keeps what
// is added to it for a run or a test to read, and clicks are triggered by whoever runs it (Marker.click(),
// Polygon.click(), Polyline.click()). Members: those called by the app and android-maps-utils 0.5 (data.*).
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Map without drawing. The lists returned by getMarkers(), getGroundOverlays(), getPolygons() and getPolylines() are
 * the map's own: each object's remove() takes it out of them.
 */
public final class GoogleMap {

    /** Click on a marker; returns true if it was handled. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Click on a polygon. */
    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    /** Click on a line. */
    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    /** Views for a marker's info window. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<GroundOverlay> mGroundOverlays = new ArrayList<>();
    private final List<Polygon> mPolygons = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();

    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 0f);
    private MapStyleOptions mMapStyle;
    private boolean mMyLocationEnabled;

    private OnMarkerClickListener mOnMarkerClickListener;
    private OnPolygonClickListener mOnPolygonClickListener;
    private OnPolylineClickListener mOnPolylineClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    /**
     * Created by MapView and SupportMapFragment; a test can also make a standalone one.
     */
    public GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(this, options);
        mGroundOverlays.add(overlay);
        return overlay;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        mPolygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mPolylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = new CameraPosition(update.target, update.zoom);
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /**
     * Stores the style.
     *
     * @return true if the style is null (removes it) or its JSON is an array; false if unreadable.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        mMapStyle = style;
        if (style == null) {
            return true;
        }
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    public MapStyleOptions getMapStyle() {
        return mMapStyle;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return mOnMarkerClickListener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        mOnPolygonClickListener = listener;
    }

    public OnPolygonClickListener getOnPolygonClickListener() {
        return mOnPolygonClickListener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        mOnPolylineClickListener = listener;
    }

    public OnPolylineClickListener getOnPolylineClickListener() {
        return mOnPolylineClickListener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return mInfoWindowAdapter;
    }

    /** The map's markers, in the order they were added. */
    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public List<GroundOverlay> getGroundOverlays() {
        return mGroundOverlays;
    }

    public List<Polygon> getPolygons() {
        return mPolygons;
    }

    public List<Polyline> getPolylines() {
        return mPolylines;
    }
}
