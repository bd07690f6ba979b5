/*
 * Publishes the running application through a static field set in onCreate, so code without a
 * Context can read its resources; getInstance is null before that.
 */
package com.velrotor.reader;

public class Application extends android.app.Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getResourceString(int id) {
        return getString(id);
    }

    public boolean getResourceBoolean(int id) {
        return getResources().getBoolean(id);
    }
}
