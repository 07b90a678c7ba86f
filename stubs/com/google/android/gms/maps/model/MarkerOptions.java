// Stand-in for com.google.android.gms.maps.model.MarkerOptions (play-services-maps is unused: 16 is not served, 17+ is
// AndroidX and gives no map without the Google Play services app). Only the members called by the app and
// android-maps-utils 0.5 (GeoJsonPointStyle, KmlStyle...).
package com.google.android.gms.maps.model;

/**
 * Marker options. Defaults: visible, opaque, anchor (0.5, 1), info window at (0.5, 0).
 */
public final class MarkerOptions {

    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private BitmapDescriptor mIcon;
    /**
     * The stub Marker copies only position, title, snippet, icon and visibility from these
     * options, so alpha, anchors, rotation, draggable and flat set here never reach the marker,
     * whereas the real map applies them to the marker it adds.
     */
    private float mAlpha = 1f;
    private float mAnchorU = 0.5f;
    private float mAnchorV = 1f;
    private float mInfoWindowAnchorU = 0.5f;
    private float mInfoWindowAnchorV = 0f;
    private float mRotation;
    private boolean mDraggable;
    private boolean mFlat;
    private boolean mVisible = true;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        mAlpha = alpha;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public MarkerOptions infoWindowAnchor(float u, float v) {
        mInfoWindowAnchorU = u;
        mInfoWindowAnchorV = v;
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        mRotation = rotation;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        mFlat = flat;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public float getInfoWindowAnchorU() {
        return mInfoWindowAnchorU;
    }

    public float getInfoWindowAnchorV() {
        return mInfoWindowAnchorV;
    }

    public float getRotation() {
        return mRotation;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public boolean isFlat() {
        return mFlat;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
