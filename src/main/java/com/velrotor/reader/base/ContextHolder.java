/*
 * Keeps one eagerly built ContextHolder, reached as Companion.getInstance(), whose appResources
 * field reads strings through the application.
 */
package com.velrotor.reader.base;

public class ContextHolder {

    public static final Companion Companion = new Companion();
    private static final ContextHolder instance = new ContextHolder();

    public final AppResources appResources = new AppResources();

    public static class Companion {
        public ContextHolder getInstance() {
            return instance;
        }
    }
}
