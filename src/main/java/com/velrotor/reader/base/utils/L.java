/*
 * Sends a debug-level message to the Android log under the given tag.
 */
package com.velrotor.reader.base.utils;

import android.util.Log;

public class L {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
