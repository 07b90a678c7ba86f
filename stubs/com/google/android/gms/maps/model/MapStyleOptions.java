// Stand-in for com.google.android.gms.maps.model.MapStyleOptions (play-services-maps is unused: 16 is not served, 17+
// is AndroidX and gives no map without the Google Play services app). Keeps the style JSON.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Map style, as JSON text.
 */
public final class MapStyleOptions {

    private final String mJson;

    public MapStyleOptions(String json) {
        mJson = json;
    }

    /**
     * Reads a raw resource's JSON.
     *
     * @throws Resources.NotFoundException if the resource is missing or unreadable.
     */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        InputStream in = context.getResources().openRawResource(resourceId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new MapStyleOptions(new String(out.toByteArray(), "UTF-8"));
        } catch (IOException e) {
            throw new Resources.NotFoundException("No se pudo leer el estilo " + resourceId + ": " + e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // Nothing more to do.
            }
        }
    }

    /** The style JSON. */
    public String getJson() {
        return mJson;
    }
}
