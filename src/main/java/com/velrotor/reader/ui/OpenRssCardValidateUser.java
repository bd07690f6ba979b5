/*
 * Settles a card click once the sign-in state is known. It hides the progress dialog first, then
 * opens the item for a signed-in user or asks the listener for its not-signed-in dialog.
 */
package com.velrotor.reader.ui;

import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.base.authenticate.AuthenticateManager;

public class OpenRssCardValidateUser {

    public static final Companion Companion = new Companion();

    public static class Companion {
        public void validate(AuthenticateManager manager, RssCardHelper<?>.RssClickListener listener, BaseActivity activity) {
            activity.hideProgress();
            if (manager.isLoggedIn()) listener.openRss();
            else listener.showNotLoggedInDialog();
        }
    }
}
