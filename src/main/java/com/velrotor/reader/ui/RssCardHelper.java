/*
 * Binds a FullRSS item to a card: it sets the title, loads the image on a background thread when
 * the layout has an image view, and attaches an RssClickListener that opens the link in
 * WebActivity. CustomClassOverrider builds it reflectively, so subclasses need a public
 * constructor taking BaseActivity.
 */
package com.velrotor.reader.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.base.model.ProvisionalKt;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.ui.kioskcontent.RssCardViewHolder;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class RssCardHelper<VH extends RssCardViewHolder> {

    protected static final String TAG = "RssCardHelper";

    private final BaseActivity activity;

    public RssCardHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public VH getViewHolder(View view) {
        // This unchecked cast holds only when VH is RssCardViewHolder itself; a helper for a
        // holder subclass has to override this method.
        return (VH) new RssCardViewHolder(view);
    }

    public void setupCardView(FullRSS rss, List<FullRSS> rssList, ProvisionalKt.ProvisionalItem item, VH holder, boolean hasBackgroundImage) {
        holder.title.setText(rss.getTitle());
        if (holder.image != null) loadImage(rss.getImageUrl(), holder.image);
        holder.cardView.setOnClickListener(new RssClickListener(activity, rss, rssList, holder));
    }

    private void loadImage(String url, ImageView image) {
        // Clears the previous image first, so a recycled holder shows nothing until the new
        // download ends.
        image.setImageDrawable(null);
        new Thread(() -> {
            // A null URL, or a relative one such as i.png, makes new URL throw; the error is only
            // logged and the image stays empty.
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                activity.runOnUiThread(() -> image.setImageBitmap(bitmap));
            } catch (Exception e) {
                L.debug(TAG, e.toString());
            }
        }).start();
    }

    public class RssClickListener implements View.OnClickListener {
        private final BaseActivity activity;
        private final FullRSS rss;

        public RssClickListener(BaseActivity activity, FullRSS rss, List<FullRSS> rssList, RssCardViewHolder holder) {
            this.activity = activity;
            this.rss = rss;
        }

        @Override
        public void onClick(View v) {
            openRss();
        }

        /**
         * Does nothing in this class.
         */
        protected void showNotLoggedInDialog() {
        }

        protected void openRss() {
            WebActivity.startWithUrl(activity, rss.getLink());
        }
    }
}
