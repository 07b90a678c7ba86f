// Sustituto de com.google.android.gms.maps.GoogleMap (play-services-maps no se usa: la 16 no se sirve, la 17+ es
// AndroidX y sin la app de Google Play services nunca da un mapa; ver shared/PROJECT.md, Decisiones). No dibuja nada:
// guarda lo que se le añade para que una ejecución o una prueba lo lea, y los clics los provoca quien ejecuta
// (Marker.click(), Polygon.click(), Polyline.click()). Miembros: los que llaman la app y android-maps-utils 0.5 (data.*).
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
 * Mapa sin dibujo. Las listas que devuelven getMarkers(), getGroundOverlays(), getPolygons() y getPolylines()
 * son las del propio mapa: remove() de cada objeto lo quita de ellas.
 */
public final class GoogleMap {

    /** Clic en un marcador; devuelve true si lo ha tratado. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Clic en un polígono. */
    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    /** Clic en una línea. */
    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    /** Vistas de la ventana de información de un marcador. */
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
     * Lo crean MapView y SupportMapFragment; una prueba también puede crear uno suelto.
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
     * Guarda el estilo.
     *
     * @return true si el estilo es null (quitarlo) o su JSON es un array; false si no se puede leer.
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

    /** Marcadores del mapa, en el orden en que se añadieron. */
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
