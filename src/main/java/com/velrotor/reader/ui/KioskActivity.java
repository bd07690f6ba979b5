/*
 * Runs the kiosk screen. onCreate finds the selected region in the bundled regions.json and then
 * either opens RegionPickerFragment or sets the title and calls reload. reload works on a worker
 * thread: it fetches the region's feed only if no download time is stored for it, keeps the XML
 * and the time in preferences, parses the kept XML and posts the items to refreshKiosk on the UI
 * thread.
 */
package com.velrotor.reader.ui;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.R;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.base.model.ProvisionalKt;
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.UserConfig;
import com.velrotor.reader.ui.kioskcontent.OnListCollapsedListener;
import com.velrotor.reader.ui.kioskcontent.RssListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class KioskActivity extends BaseActivity implements OnListCollapsedListener {

    protected final Handler handler = new Handler();
    protected boolean regionPickerShown;
    protected int selectedPage;
    protected String[] titles;
    private final ProvisionalKt.ProvisionalItem item = new ProvisionalKt.ProvisionalItem();
    private List<FullRSS> items = new ArrayList<>();
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kiosk);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Null means no region is stored or the stored id matches no entry; the picker then opens
        // and nothing loads.
        JSONObject region = getRegionJson();
        if (region == null) {
            regionPickerShown = true;
            new RegionPickerFragment().show(getFragmentManager(), "regions");
        } else {
            setTitle(region.optString("title"));
            reload(false, false, false);
        }
    }

    public JSONArray getRegions() {
        // Reads the asset on every call; a missing or malformed file throws IllegalStateException
        // out of onCreate.
        try (InputStream in = getAssets().open("regions.json")) {
            return new JSONArray(new String(in.readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject getRegionJson() {
        JSONArray regions = getRegions();
        for (int i = 0; i < regions.length(); i++) {
            // Compared as strings because UserConfig stores the id with String.valueOf, so stored
            // "2" matches an entry whose id is 2.
            if (regions.optJSONObject(i).optString("id").equals(UserConfig.getRegion())) return regions.optJSONObject(i);
        }
        return null;
    }

    public void refreshKiosk() {
        // A new adapter replaces the old one, so the list is rebuilt from items; this must run on
        // the UI thread.
        list.setAdapter(new RssListAdapter(this, item, items, false, this));
    }

    public void reload(boolean flag1, boolean flag2, boolean flag3) {
        JSONObject region = getRegionJson();
        // Both keys share the region suffix, such as "_2" for region 2, so each region keeps its
        // own feed and its own download time.
        String suffix = FullRSS.getKeySuffix(), key = "com.velrotor.reader.full_rss_xml_last_downloaded_key" + suffix;
        if (region != null) new Thread(() -> {
            try {
                // Any stored time means the kept XML is reused without fetching; removing this key
                // forces a fresh download.
                if (ReaderPreferenceUtilities.getString(key) == null) {
                    try (InputStream in = new URL(region.getString("feed")).openStream()) {
                        // The XML is stored before the time, so a failed download leaves no time
                        // and is tried again on the next reload.
                        ReaderPreferenceUtilities.putString(FullRSS.XML_KEY + suffix, new String(in.readAllBytes(), "UTF-8"));
                    }
                    ReaderPreferenceUtilities.putString(key, Long.toString(System.currentTimeMillis()));
                }
                // A missing or broken kept feed throws here and is only logged, which leaves the
                // list unchanged.
                List<FullRSS> loaded = FullRSS.readKept();
                runOnUiThread(() -> {
                    items = loaded;
                    refreshKiosk();
                });
            } catch (Exception e) {
                L.debug("KioskActivity", e.toString());
            }
        }).start();
    }

    @Override
    public void onListCollapsed(String name) {
        list.scrollToPosition(0);
    }
}
