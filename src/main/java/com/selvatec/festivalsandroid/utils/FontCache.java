package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from assets, loaded only once per name.
 */
public class FontCache {

    private static final Map<String, Typeface> sCache = new HashMap<>();

    /**
     * Returns null if the asset does not exist or is not a typeface; the TextView then keeps
     * its own.
     */
    public static Typeface getTypeface(String name, Context context) {
        synchronized (sCache) {
            Typeface typeface = sCache.get(name);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), name);
                } catch (Exception e) {
                    Log.e("FontCache", "No se pudo cargar la tipografía " + name, e);
                    return null;
                }
                sCache.put(name, typeface);
            }
            return typeface;
        }
    }
}
