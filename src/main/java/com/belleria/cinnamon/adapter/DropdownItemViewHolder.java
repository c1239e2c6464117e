/*
 * Caches the views of one dropdown row for a RecyclerView adapter, so they are found once per
 * holder rather than on each bind.
 */
package com.belleria.cinnamon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.cinnamon.R;

/**
 * Holds the views of one add-item dropdown row (item_actv_dropdown_item): the card that swipes
 * (cardSurface, whose parent must be a RelativeLayout), the two reveal backgrounds behind it, the
 * touch surface, the send-up control, the name, the last-bought date and the category icon.
 */
public class DropdownItemViewHolder extends RecyclerView.ViewHolder {
    public View sendUpImageViewContainer;
    public View cardLeftReveal;
    public View cardRightReveal;
    public View cardTouchSurface;
    public View cardSurface;
    public TextView dropdownTextView;
    public TextView lastBoughtDateTextView;
    public ImageView dropdownImageView;

    DropdownItemViewHolder(View view) {
        super(view);
        // Each lookup returns null when the id is absent from the inflated layout, and a null
        // field fails only when it is first used.
        this.sendUpImageViewContainer = view.findViewById(R.id.sendUp_ImageView_Container);
        this.cardLeftReveal = view.findViewById(R.id.cardLeftReveal);
        this.cardRightReveal = view.findViewById(R.id.cardRightReveal);
        this.cardTouchSurface = view.findViewById(R.id.cardTouchSurface);
        this.cardSurface = view.findViewById(R.id.cardSurface);
        // These three casts throw ClassCastException at construction if the ids name views of
        // other types.
        this.dropdownTextView = (TextView) view.findViewById(R.id.dropdown_TextView);
        this.lastBoughtDateTextView = (TextView) view.findViewById(R.id.lastBoughtDate_TextView);
        this.dropdownImageView = (ImageView) view.findViewById(R.id.dropdown_ImageView);
    }
}
