package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App preferences: a single SharedPreferences file of the application context, so every
 * screen reads the same values.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "festivals_app_preferences";

    private final SharedPreferences mPreferences;

    private AppPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Any context works: the application context is always used.
     */
    public static AppPreferences with(Context context) {
        return new AppPreferences(context.getApplicationContext());
    }

    /**
     * apply() makes the value visible at once to the next read.
     */
    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A null value removes the key, and reads then return the default value.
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
