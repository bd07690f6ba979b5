/*
 * Kiosk screen that shows a welcome page shortly after its first creation. When a region is
 * picked, it saves the region, takes the customer from the region's titles and reloads the kiosk.
 * The stored customer is what KsfRssCardHelper reads to pick the article link.
 */
package fi.eltadex.areader.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.base.model.config.JSONHelper;
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.UserConfig;
import com.velrotor.reader.ui.KioskActivity;
import com.velrotor.reader.ui.RegionPickerFragment;
import com.velrotor.reader.ui.WebActivity;

import org.json.JSONObject;

public class KsfKioskActivity extends KioskActivity implements RegionPickerFragment.RegionPickerCallBack  {

    private void showOnboarding() {
        // The flag is written before the page opens, so onboarding appears only once even if it is
        // closed early.
        ReaderPreferenceUtilities.putBoolean("is_not_first", true);
        WebActivity.start(this, "https://onboarding.example/", null, "V\u00e4lkommen", true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.debug(KsfKioskActivity.class.getSimpleName(), "onCreate");

        // Onboarding only at first run
        if (!ReaderPreferenceUtilities.getBoolean("is_not_first")) {

            // new Handler() binds to the current thread's Looper, here the main thread, so
            // showOnboarding runs on the UI thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showOnboarding();
                }
            }, 275);
        }
    }

    @Override
    public void onRegionSelected(int id, String title) {
        showProgress(true);
        UserConfig.setRegion(id, getRegions());
        regionPickerShown = false;
        setTitle(title);
        // This uses the inherited handler; the progress indicator hides after 3 s whether or not
        // loading has finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 3000);
        selectedPage = 1;
        JSONObject object = getRegionJson();
        if (object != null) {
            titles = JSONHelper.toStringArray(
                    object.optJSONArray("titles"));

            // Titles look like <customer>/issues/...
            String customer = titles.length == 0 || !titles[0].contains("/") ? "" : titles[0].substring(0, titles[0].indexOf("/"));
            // A first title of "vastranyland/issues/x" gives "vastranyland"; no titles or no slash
            // gives an empty name, and nothing is stored.
            if(!customer.equals("") && customer != null) {
                SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("reader_preferences",Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPrefs.edit();
                edit.putString("SELECTED_CUSTOMER", customer);
                edit.apply();

                // Stupido trick: Load always full rss from server by resetting this value
                ReaderPreferenceUtilities.remove("com.velrotor.reader.full_rss_xml_last_downloaded_key" + FullRSS.getKeySuffix());
            }
        }
        // Both calls run even when getRegionJson returns null, so the kiosk reloads for every
        // region selection.
        refreshKiosk();
        reload(false, true, false);
    }
}
