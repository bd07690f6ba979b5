/*
 * Holds a row whose whole view is the button; a view that is not a Button throws
 * ClassCastException.
 */
package com.velrotor.reader.ui.kioskcontent;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

public class ListButtonViewHolder extends RecyclerView.ViewHolder {

    public final Button button;

    public ListButtonViewHolder(View view) {
        super(view);
        button = (Button) view;
    }
}
