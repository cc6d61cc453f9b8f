/*
 * Keeps every preference in the private file xy_config. Each getter returns false, 0 or "" for a
 * missing key, and callers treat those as unset.
 */
package com.xy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored preferences, in one file.
 */
public class SpUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("xy_config", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static String getStr(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
