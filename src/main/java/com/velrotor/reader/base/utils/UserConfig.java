/*
 * Keeps the selected region id in preferences as a decimal string, so setRegion(2, ...) stores
 * "2". The regions argument is not read, and getRegion gives null until a region is set.
 */
package com.velrotor.reader.base.utils;

import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities;

import org.json.JSONArray;

public class UserConfig {

    private static final String KEY = "com.velrotor.reader.selected_region";

    public static void setRegion(int id, JSONArray regions) {
        ReaderPreferenceUtilities.putString(KEY, String.valueOf(id));
    }

    public static String getRegion() {
        return ReaderPreferenceUtilities.getString(KEY);
    }
}
