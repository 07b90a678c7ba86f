package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Tipografías de assets, cargadas una sola vez por nombre.
 */
public class FontCache {

    private static final Map<String, Typeface> sCache = new HashMap<>();

    /**
     * Devuelve null si el asset no existe o no es una tipografía; el TextView conserva entonces
     * la suya.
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
