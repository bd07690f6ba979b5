/*
 * Feeds a RecyclerView with RSS cards plus optional button rows at the end. The constructor
 * decides whether a toggle button exists and sets the starting state. getItemCount and
 * getItemViewType work out the rows from that state, and onCreateViewHolder and onBindViewHolder
 * build and fill them, passing article cards to the card helper. Tapping the toggle flips the
 * state through toggleExpanded, which rebuilds the whole list. Cards are indexed straight into
 * rssList, so the button rows sit after the cards.
 */
package com.velrotor.reader.ui.kioskcontent;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.velrotor.reader.Application;
import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.R;
import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.ContextHolder;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.base.model.ProvisionalKt;
import com.velrotor.reader.ui.RssActivity;
import com.velrotor.reader.ui.RssCardHelper;
import com.velrotor.reader.ui.rss.CustomClassOverrider;

import java.util.List;

public class RssListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<FullRSS> rssList;
    private final AppResources resources;

    private final ProvisionalKt.ProvisionalItem item;
    /**
     * True means up to 20 cards are shown, false means only the first card.
     */
    private boolean collapsed;
    private final OnListCollapsedListener collapseListener;
    private final BaseActivity activity;
    /**
     * Set only for lists longer than two that don't start fully shown; it never changes
     * afterwards.
     */
    private final boolean hasMoreButton;
    /**
     * Adds a row after the 20th card that opens RssActivity; only possible with more than 20 items
     * while collapsed is true.
     */
    private boolean hasOverflow;
    private final RssCardHelper cardHelper;

    public RssListAdapter(BaseActivity activity, ProvisionalKt.ProvisionalItem item, List<FullRSS> rssList, boolean showAllItems, OnListCollapsedListener collapseListener) {
        this.activity = activity;
        resources = ContextHolder.Companion.getInstance().appResources;
        this.item = item;
        this.rssList = rssList;
        // Size 2 gives collapsed true, no button and two rows; size 25 without showAllItems gives
        // collapsed false, a button and two rows.
        collapsed = rssList.size() <= 2 || showAllItems;
        hasMoreButton = !(rssList.size() <= 2) && !showAllItems;
        hasOverflow = rssList.size() > 20 && showAllItems;
        this.collapseListener = collapseListener;
        this.cardHelper = CustomClassOverrider.Companion.getRssCardHelper(activity);
    }

    @Override
    public int getItemCount() {
        // 25 items after expanding gives 20 cards + 1 overflow row + 1 button = 22; an empty list
        // gives 0.
        return (collapsed ? (rssList.size() > 20 ? 20 + (hasOverflow ? 1 : 0) : rssList.size()) : 1) + (hasMoreButton ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 22 rows, position 21 is the toggle button (4) and position 20 the overflow row (5).
        if (hasMoreButton && position == getItemCount() - 1) {
            return 4;
        }
        if (hasOverflow && position == getItemCount() - (hasMoreButton ? 2 : 1)) {
            return 5;
        }
        FullRSS rss = rssList.get(position);
        int imageLayoutType = 3;
        if (rss.getImageUrl() != null && rss.getImageUrl().length() > 0) {
            imageLayoutType = getImageLayoutType(rss);
        }
        return imageLayoutType;
    }

    // Images that are not clearly wider than tall use the left-image layout
    protected int getImageLayoutType(FullRSS rss) {
        FullRSS.ImageSize imageSize = rss.getImageSize();
        // 100x100 gives 100 < 110 and layout 2; 120x100 fails and gets layout 1, as does a zero
        // dimension.
        if (imageSize.width > 0 && imageSize.height > 0 && imageSize.width < imageSize.height * 1.1F) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof RssCardViewHolder) {
            cardHelper.setupCardView(rssList.get(position), rssList, item, (RssCardViewHolder) viewHolder, false);
        }
        // The overflow row is also a ListButtonViewHolder, so the view type check leaves its text
        // alone.
        if (viewHolder instanceof ListButtonViewHolder && getItemViewType(position) == 4) {
            Button button = ((ListButtonViewHolder) viewHolder).button;
            if (collapsed) {
                button.setText(resources.getString(R.string.collapse));
            } else {
                button.setText(resources.getString(R.string.show_all_news));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View rssCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_item, parent, false);
                viewHolder = cardHelper.getViewHolder(rssCardView);
                break;
            case 2:
                View rssCardLeftView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_item_left_image, parent, false);
                viewHolder = cardHelper.getViewHolder(rssCardLeftView);
                break;
            case 3:
                View rssCardNoImageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_item_text_only, parent, false);
                viewHolder = cardHelper.getViewHolder(rssCardNoImageView);
                break;
            case 4:
                View moreButtonCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_expand_collapse_button, parent, false);
                viewHolder = new ListButtonViewHolder(moreButtonCardView);
                ((ListButtonViewHolder) viewHolder).button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpanded();
                        // toggleExpanded runs first, so collapsed holds the new state; the
                        // listener hears only about a switch down to one card.
                        if (!collapsed && collapseListener != null) {
                            collapseListener.onListCollapsed(Application.getInstance().getResourceString(R.string.rss));
                        }
                    }
                });
                break;
            case 5:
                View loaderCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_more_items_button, parent, false);
                viewHolder = new ListButtonViewHolder(loaderCardView);
                ((ListButtonViewHolder) viewHolder).button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(activity, RssActivity.class);
                        activity.startActivity(intent);
                    }
                });
                break;
        }
        return viewHolder;
    }

    /**
     * notifyDataSetChanged is needed because both the row count and the button rows' positions
     * change.
     */
    void toggleExpanded() {
        collapsed = !collapsed;
        hasOverflow = rssList.size() > 20 && collapsed;
        notifyDataSetChanged();
    }
}
