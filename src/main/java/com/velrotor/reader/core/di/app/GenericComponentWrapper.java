/*
 * Caches one GenericComponentWrapper, and with it one AuthenticateManager, in the static
 * Companion. getComponent returns the same instance as long as it is called with the same
 * application. It builds a fresh one, with fresh sign-in state, whenever the application differs
 * from the previous call, and that includes the first call.
 */
package com.velrotor.reader.core.di.app;

import android.app.Application;

import com.velrotor.reader.base.authenticate.AuthenticateManager;

public class GenericComponentWrapper {

    public static final Companion Companion = new Companion();

    private final AuthenticateManager authenticateManager = new AuthenticateManager();

    public AuthenticateManager authenticateManager() {
        return authenticateManager;
    }

    public static class Companion {
        private Application application;
        private GenericComponentWrapper component;

        public GenericComponentWrapper getComponent(Application application) {
            if (this.application != application) component = new GenericComponentWrapper();
            this.application = application;
            return component;
        }
    }
}
