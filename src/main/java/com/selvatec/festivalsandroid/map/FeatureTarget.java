package com.selvatec.festivalsandroid.map;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Loads the icon of a GeoJSON map feature and sets it as the icon of its marker. Picasso
 * holds Targets with weak references, so DynamicMapFragment keeps them in a
 * list while they load.
 */
class FeatureTarget implements Target {

    private final GeoJsonFeature mFeature;
    private final String mFeatureUrl;

    /**
     * @param feature    feature whose point style will receive the icon
     * @param featureUrl icon url, already adapted to the screen density
     */
    FeatureTarget(GeoJsonFeature feature, String featureUrl) {
        mFeature = feature;
        mFeatureUrl = featureUrl;
    }

    String getFeatureUrl() {
        return mFeatureUrl;
    }

    /**
     * The point style notifies the layer of the change, which updates the marker if already on
     * the map. DynamicMapFragment hides each marker until its icon arrives: here it is shown.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        GeoJsonPointStyle pointStyle = mFeature.getPointStyle();
        if (pointStyle == null) {
            pointStyle = new GeoJsonPointStyle();
            mFeature.setPointStyle(pointStyle);
        }
        pointStyle.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        pointStyle.setVisible(true);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // The marker is shown with the default icon.
        Log.e("FeatureTarget", "No se pudo cargar el icono " + mFeatureUrl, e);
        if (mFeature.getPointStyle() != null) mFeature.getPointStyle().setVisible(true);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
