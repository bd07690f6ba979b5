/*
 * Gives each screen one progress dialog, created on the first showProgress and reused after that;
 * hideProgress before any show does nothing.
 */
package com.velrotor.reader;

import android.app.Activity;
import android.app.ProgressDialog;

public class BaseActivity extends Activity {

    private ProgressDialog progress;

    public void showProgress(boolean cancelable) {
        if (progress == null) progress = new ProgressDialog(this);
        progress.setCancelable(cancelable);
        progress.show();
    }

    public void hideProgress() {
        if (progress != null) progress.dismiss();
    }
}
