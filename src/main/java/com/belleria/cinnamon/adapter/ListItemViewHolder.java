/*
 * Holds the views of one list row, looked up once by id in the constructor, so binding code can
 * reach them through public fields without searching the view again. The constructor is
 * package-private, so only classes in this package can create holders.
 */
package com.belleria.cinnamon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.cinnamon.R;

public class ListItemViewHolder extends RecyclerView.ViewHolder {
    public View overflowContainer;
    public LinearLayout touchSurface;
    public TextView titleTextView;
    public ImageView iconImageView;
    public TextView iconLetterTextView;

    ListItemViewHolder(View view) {
        super(view);
        this.titleTextView = (TextView) view.findViewById(R.id.title_TextView);
        this.iconImageView = (ImageView) view.findViewById(R.id.cardIcon_ImageView);
        this.iconLetterTextView = (TextView) view.findViewById(R.id.cardIconLetter_TextView);
        this.touchSurface = (LinearLayout) view.findViewById(R.id.cardTouchSurface);
        // Kept as a plain View, so the layout may use any view type for this id.
        this.overflowContainer = view.findViewById(R.id.overflow_Container);
    }
}
