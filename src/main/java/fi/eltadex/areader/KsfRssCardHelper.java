/*
 * Changes how RSS cards react to taps. After the base card setup, each card gets a listener that
 * either opens the article directly or, when the rss_should_validate resource is set, shows
 * progress and hands itself to OpenRssCardValidateUser along with the AuthenticateManager. Opening
 * builds a deep link from the customer stored under SELECTED_CUSTOMER, the key KsfApplication
 * seeds and the kiosk updates. When no app handles the link, it shows a store page in WebActivity
 * instead. The not-logged-in dialog sends the user to LoginBuyActivity with the article and the
 * list.
 */
package fi.eltadex.areader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Keep;

import com.velrotor.reader.Application;
import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.base.model.ProvisionalKt;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.Replace;
import com.velrotor.reader.core.di.app.GenericComponentWrapper;
import com.velrotor.reader.ui.LoginBuyActivity;
import com.velrotor.reader.ui.OpenRssCardValidateUser;
import com.velrotor.reader.ui.RssCardHelper;
import com.velrotor.reader.ui.WebActivity;
import com.velrotor.reader.ui.kioskcontent.RssCardViewHolder;

import java.io.Serializable;
import java.util.List;

@Keep
public class KsfRssCardHelper extends RssCardHelper<RssCardViewHolder> {

    private final BaseActivity mActivity;

    public KsfRssCardHelper(BaseActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void setupCardView(final FullRSS rss, List<FullRSS> rssList, ProvisionalKt.ProvisionalItem item, RssCardViewHolder cardViewHolder, boolean hasBackgroundImage) {
        super.setupCardView(rss, rssList, item, cardViewHolder, hasBackgroundImage);
        // Set after super so it replaces whatever click listener the base setup attached.
        cardViewHolder.cardView.setOnClickListener(new ValidatingClickListener(mActivity, rss, rssList, cardViewHolder));
    }

    private class ValidatingClickListener extends RssClickListener {
        private final FullRSS rss;
        private final List<FullRSS> rssList;
        private final BaseActivity activity;

        public ValidatingClickListener(BaseActivity activity, FullRSS rss, List<FullRSS> rssList, RssCardViewHolder cardViewHolder) {
            super(activity, rss, rssList, cardViewHolder);
            this.activity = activity;
            this.rss = rss;
            this.rssList = rssList;
        }

        @Override
        public void onClick(View v) {
            // A null article makes the tap do nothing.
            if (rss == null) return;
            if (Application.getInstance().getResourceBoolean(R.bool.rss_should_validate)) {
                activity.showProgress(true);
                AuthenticateManager authenticateManager = GenericComponentWrapper.Companion.getComponent(activity.getApplication()).authenticateManager();
                OpenRssCardValidateUser.Companion.validate(authenticateManager, this, activity);
            } else {
                openRss();
            }
        }

        @Override
        protected void showNotLoggedInDialog() {
            // The dialog can't be cancelled, so OK is the only exit and leads to the login screen;
            // request code 9001 lets the activity recognise the result.
            new AlertDialog.Builder(activity)
                    .setIcon(R.drawable.ic_error_24dp)
                    .setTitle(R.string.login_message_title)
                    .setMessage(R.string.you_are_not_logged_in)
                    .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final Intent intent = new Intent(activity, LoginBuyActivity.class);
                            intent.putExtra("extra_rss_guid", rss.getGuid());
                            // The cast needs the list's runtime class to be Serializable,
                            // otherwise it throws ClassCastException.
                            intent.putExtra("extra_rss_list", (Serializable) rssList);
                            activity.startActivityForResult(intent, 9001);
                        }
                    }).setCancelable(false).show();
        }

        // Opens the article in the selected paper's app, or its store page when the app is missing
        @Override
        protected void openRss() {
            SharedPreferences sharedPrefs = activity.getSharedPreferences("reader_preferences",Context.MODE_PRIVATE);
            // A missing value defaults to "hbl", and any unknown name also gets the hbl link; the
            // guid becomes the uuid query parameter.
            String customer = sharedPrefs.getString("SELECTED_CUSTOMER","hbl");
            String linkUrl;
            switch (customer) {
                case "hbl":
                    linkUrl = "hblapp://velrotor?uuid=" + rss.getGuid();
                    break;
                case "ostnyland":
                    linkUrl = "onapp://velrotor?uuid=" + rss.getGuid();
                    break;
                case "vastranyland":
                    linkUrl = "vnapp://velrotor?uuid=" + rss.getGuid();
                    break;
                default:
                    linkUrl = "hblapp://velrotor?uuid=" + rss.getGuid();
                    break;

            }

            // The store id is built from the raw customer name, e.g. "ostnyland" gives
            // "fi.ksfmedia.ostnyland".
            final String appId = "fi.ksfmedia." + customer;

            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            // Checking for a handling activity first avoids ActivityNotFoundException from
            // startActivity when the app isn't installed.
            boolean isIntentSafe = activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
            if(isIntentSafe) {
                L.debug(TAG, "Starting intent: " + linkUrl);
                activity.startActivity(intent);
            } else {
                // The store link resource is a template whose APP_ID placeholder is replaced with
                // appId.
                Replace replace = Replace.from(Application.getInstance().getResourceString(R.string.google_play_store_direct_link));
                replace.replace("APP_ID", appId);
                String link = replace.format().toString();
                WebActivity.startWithUrl(activity, link);
            }
        }
    }
}
