/*
 * Wraps the app's private "reader_preferences" file in static calls that fetch it through
 * Application.getInstance each time, so none of them work before Application.onCreate. Writes use
 * apply, which changes the in-memory values at once and saves to disk in the background.
 */
package com.velrotor.reader.base.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrotor.reader.Application;

public class ReaderPreferenceUtilities {

    private static SharedPreferences prefs() {
        return Application.getInstance().getSharedPreferences("reader_preferences", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return prefs().getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key gives null; FullRSS.readKept and KioskActivity.reload both depend on that
        // to tell when nothing is stored.
        return prefs().getString(key, null);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
