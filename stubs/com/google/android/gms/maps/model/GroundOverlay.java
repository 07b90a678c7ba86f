// Stand-in for com.google.android.gms.maps.model.GroundOverlay (play-services-maps is unused: 16 is not served, 17+ is
// AndroidX and gives no map without the Google Play services app). Not drawn: keeps image and rectangle.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Ground image of a stand-in GoogleMap. Created by GoogleMap.addGroundOverlay.
 */
public final class GroundOverlay {

    private final GoogleMap mMap;
    private final BitmapDescriptor mImage;
    private final LatLngBounds mBounds;
    private boolean mVisible;

    public GroundOverlay(GoogleMap map, GroundOverlayOptions options) {
        mMap = map;
        mImage = options.getImage();
        mBounds = options.getBounds();
        mVisible = options.isVisible();
    }

    /** Removes it from its map. */
    public void remove() {
        mMap.getGroundOverlays().remove(this);
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public BitmapDescriptor getImage() {
        return mImage;
    }

    public LatLngBounds getBounds() {
        return mBounds;
    }
}
