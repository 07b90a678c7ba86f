package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Elige la variante de una imagen según la densidad de la pantalla.
 */
public class UrlDensityUtil {

    /**
     * En XXHIGH o más cambia los 4 últimos caracteres (la extensión) por "@3x.png", en XHIGH por
     * "@2x.png"; en densidades menores la url no cambia. Una url null, vacía o demasiado corta
     * se devuelve tal cual.
     */
    public static String d(String url, Context context) {
        if (url == null || url.length() < 4 || context == null) return url;

        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        if (densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
            return url.substring(0, url.length() - 4).concat("@3x.png");
        } else if (densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
            return url.substring(0, url.length() - 4).concat("@2x.png");
        }
        return url;
    }
}
