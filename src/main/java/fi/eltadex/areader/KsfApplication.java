/*
 * At startup, after the base setup, stores "hbl" as the selected customer if none is saved. It
 * also registers KsfRssCardHelper, which CustomClassOverrider then hands to RssListAdapter.
 */
package fi.eltadex.areader;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrotor.reader.Application;
import com.velrotor.reader.ui.rss.CustomClassOverrider;

public class KsfApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        final String defaultCustomer = "hbl";
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("reader_preferences", Context.MODE_PRIVATE);
        String customerName = prefs.getString("SELECTED_CUSTOMER", "");
        // An empty string counts as unset, so both a missing key and a saved empty value get the
        // default.
        if (customerName.equals("")) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("SELECTED_CUSTOMER", defaultCustomer);
            edit.apply();
        }

        CustomClassOverrider.Companion.setRssCardHelperClass(KsfRssCardHelper.class);
    }

}
