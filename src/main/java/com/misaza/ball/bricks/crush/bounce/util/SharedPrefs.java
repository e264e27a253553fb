/*
 * Static accessors for one private preferences file, "app_prefs", which is opened from the given
 * context on each call. get and the put overloads are shorthands for getString, putString and
 * putLong. Writes use apply, so they return before the data reaches disk, while later reads in the
 * same process already see the new value.
 */
package com.misaza.ball.bricks.crush.bounce.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string, so an empty value and an absent key look the
        // same.
        return prefs(context).getString(key, "");
    }

    public static long getLong(Context context, String key) {
        // A missing key reads as 0, and Utility relies on that to mean that no install time has
        // been stored.
        return prefs(context).getLong(key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        // A key stored with another type throws ClassCastException instead of returning defValue.
        return prefs(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
