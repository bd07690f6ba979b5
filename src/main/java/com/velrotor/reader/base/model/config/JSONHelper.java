/*
 * Copies a JSON array into a String array with optString; a null array gives a zero-length result.
 */
package com.velrotor.reader.base.model.config;

import org.json.JSONArray;

public class JSONHelper {

    public static String[] toStringArray(JSONArray array) {
        String[] strings = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < strings.length; i++) strings[i] = array.optString(i);
        return strings;
    }
}
