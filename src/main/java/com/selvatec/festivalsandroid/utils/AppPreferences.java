package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferencias de la aplicación: un único fichero SharedPreferences del contexto de la
 * aplicación, así todas las pantallas leen los mismos valores.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "festivals_app_preferences";

    private final SharedPreferences mPreferences;

    private AppPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Cualquier contexto sirve: siempre se usa el de la aplicación.
     */
    public static AppPreferences with(Context context) {
        return new AppPreferences(context.getApplicationContext());
    }

    /**
     * apply() deja el valor visible al instante para la siguiente lectura.
     */
    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Un valor null borra la clave, y la lectura devuelve entonces el valor por defecto.
     */
    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }
}
