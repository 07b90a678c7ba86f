package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Picks the variant of an image for the screen density.
 */
public class UrlDensityUtil {

    /**
     * At XXHIGH or above replaces the last 4 characters (the extension) with "@3x.png", at XHIGH
     * with "@2x.png"; at lower densities the url is unchanged. A null, empty or too short url
     * is returned as is.
     */
    public static String forDensity(String url, Context context) {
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
