/*
 * Looks up the title and image views of a card row once and treats the whole row as the clickable
 * card. findViewById gives null for ids the layout lacks, so RssCardHelper checks image before
 * loading.
 */
package com.velrotor.reader.ui.kioskcontent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrotor.reader.R;

public class RssCardViewHolder extends RecyclerView.ViewHolder {

    public final View cardView;
    public final TextView title;
    /** Null in the text-only layout. */
    public final ImageView image;

    public RssCardViewHolder(View view) {
        super(view);
        cardView = view;
        title = view.findViewById(R.id.title);
        image = view.findViewById(R.id.image);
    }
}
