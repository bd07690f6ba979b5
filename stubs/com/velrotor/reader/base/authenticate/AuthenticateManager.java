package com.velrotor.reader.base.authenticate;

/** Stand-in for the sign-in service, which is not part of this program: nobody is signed in. */
public class AuthenticateManager {

    private boolean loggedIn;

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
