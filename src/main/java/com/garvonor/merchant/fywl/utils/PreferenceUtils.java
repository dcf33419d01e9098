package com.garvonor.merchant.fywl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Saves and reads local settings (the app's default SharedPreferences).
 */
public class PreferenceUtils {

    public static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // If the key holds a value that is not a String, SharedPreferences throws
        // ClassCastException.
        return settings.getString(key, defaultValue);
    }

    /**
     * A null value is handed to SharedPreferences as it is, which removes the key; the next
     * getPrefString then returns its default.
     */
    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes to disk in the background. Reads from the same preferences see the new
        // value at once.
        settings.edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        settings.edit().putBoolean(key, value).apply();
    }
}
