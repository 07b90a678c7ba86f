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
 * Carga el icono de un elemento del mapa GeoJSON y lo pone como icono de su marcador. Picasso
 * guarda los Target con referencias débiles, así que DynamicMapFragment los conserva en una
 * lista mientras se cargan.
 */
class FeatureTarget implements Target {

    private final GeoJsonFeature mFeature;
    private final String mFeatureUrl;

    /**
     * @param feature    elemento cuyo estilo de punto recibirá el icono
     * @param featureUrl url del icono, ya adaptada a la densidad de la pantalla
     */
    FeatureTarget(GeoJsonFeature feature, String featureUrl) {
        mFeature = feature;
        mFeatureUrl = featureUrl;
    }

    String getFeatureUrl() {
        return mFeatureUrl;
    }

    /**
     * El estilo de punto avisa a la capa del cambio, que actualiza el marcador si ya está en el
     * mapa. DynamicMapFragment oculta cada marcador hasta que llega su icono: aquí se muestra.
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
        // El marcador se muestra con el icono por defecto.
        Log.e("FeatureTarget", "No se pudo cargar el icono " + mFeatureUrl, e);
        if (mFeature.getPointStyle() != null) mFeature.getPointStyle().setVisible(true);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
