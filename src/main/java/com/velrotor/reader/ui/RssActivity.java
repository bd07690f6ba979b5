/*
 * Lists every kept feed item of the selected region as text-only cards. onCreate reads the stored
 * XML once and leaves the list empty when nothing is kept. Each row is created and bound by the
 * RssCardHelper that CustomClassOverrider builds, so a substituted helper class changes how cards
 * look and react.
 */
package com.velrotor.reader.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.R;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.ui.kioskcontent.RssCardViewHolder;
import com.velrotor.reader.ui.rss.CustomClassOverrider;

import java.util.ArrayList;
import java.util.List;

public class RssActivity extends BaseActivity {

    private List<FullRSS> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kiosk);
        try {
            items = FullRSS.readKept();
        } catch (Exception e) {
            // nothing kept yet
        }
        RssCardHelper<RssCardViewHolder> helper = CustomClassOverrider.Companion.getRssCardHelper(this);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RssCardViewHolder>() {
            @Override
            public RssCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The text-only layout has no image view, so the helper skips image loading.
                return helper.getViewHolder(getLayoutInflater().inflate(R.layout.rss_item_text_only, parent, false));
            }

            @Override
            public void onBindViewHolder(RssCardViewHolder holder, int position) {
                // Each bind sets a new click listener for that row's item, replacing the one left
                // from the holder's earlier position.
                helper.setupCardView(items.get(position), items, null, holder, false);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }
}
