/*
 * Holds the name text and icon image views of one options-popup row, found once by id in the
 * inflated row layout so that binding does not search again.
 */
package com.belleria.cinnamon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.cinnamon.R;

public class OptionViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView iconView;

    public OptionViewHolder(View view) {
        super(view);
        nameView = (TextView) view.findViewById(R.id.options_popup_window_TextView);
        iconView = (ImageView) view.findViewById(R.id.options_popup_window_ImageView);
    }
}
