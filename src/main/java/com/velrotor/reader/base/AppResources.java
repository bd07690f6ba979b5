/*
 * Reads string resources through Application.getInstance, so it works only after
 * Application.onCreate.
 */
package com.velrotor.reader.base;

import com.velrotor.reader.Application;

public class AppResources {

    public String getString(int id) {
        return Application.getInstance().getString(id);
    }
}
