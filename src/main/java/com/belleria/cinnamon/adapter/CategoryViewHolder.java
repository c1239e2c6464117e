/*
 * Caches the views of one category card for a RecyclerView adapter: the title, the icon image and
 * letter, the touch surface and the overflow container.
 */
package com.belleria.cinnamon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.cinnamon.R;

/**
 * Views are looked up once per holder, so binding never calls findViewById again. An id absent
 * from the layout leaves its field null.
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView iconLetterView;
    /**
     * Kept as a plain View, so any view type may carry this id.
     */
    public View overflowContainer;
    /**
     * The cast assumes cardTouchSurface is a LinearLayout in the inflated layout; any other view
     * type throws ClassCastException when the holder is built.
     */
    public LinearLayout touchSurface;
    public TextView titleView;

    CategoryViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title_TextView);
        this.iconView = (ImageView) view.findViewById(R.id.cardIcon_ImageView);
        this.iconLetterView = (TextView) view.findViewById(R.id.cardIconLetter_TextView);
        this.touchSurface = (LinearLayout) view.findViewById(R.id.cardTouchSurface);
        this.overflowContainer = view.findViewById(R.id.overflow_Container);
    }
}
