// Sustituto de com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps no se usa: la 16 no se
// sirve, la 17+ es AndroidX y sin la app de Google Play services nunca da un mapa). Da valores simples.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Crea BitmapDescriptor sin cargar nada.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image, 0, null);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, null);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, 0, hue);
    }
}
