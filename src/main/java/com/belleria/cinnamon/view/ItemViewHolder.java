package com.belleria.cinnamon.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.cinnamon.R;

/**
 * Row holder of the item lists: the card with the category icon and its letter, the name, the
 * amount, unit and notes line, and the two swipe reveals behind the card. Views missing from a
 * row layout stay null.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public Context context;

    public View container;

    public View touchView;

    public View contentView;

    public View leftActionView;

    public View rightActionView;

    public ImageView deleteIcon;

    public ImageView imageView;

    public TextView letterText;

    public TextView nameText;

    public View detailsView;

    public TextView amountText;

    public TextView unitText;

    public TextView notesText;

    public TextView weightTextView;

    public View sideView;

    public ItemViewHolder(View itemView) {

        super(itemView);

        context = itemView.getContext();

        container = itemView.findViewById(R.id.container);
        touchView = itemView.findViewById(R.id.cardTouchSurface);
        contentView = itemView.findViewById(R.id.cardSurface);
        leftActionView = itemView.findViewById(R.id.cardLeftReveal);
        rightActionView = itemView.findViewById(R.id.cardRightReveal);
        deleteIcon = (ImageView) itemView.findViewById(R.id.deleteIcon_ImageView);

        imageView = (ImageView) itemView.findViewById(R.id.cardIcon_ImageView);
        letterText = (TextView) itemView.findViewById(R.id.cardIconLetter_TextView);

        nameText = (TextView) itemView.findViewById(R.id.title_TextView);
        detailsView = itemView.findViewById(R.id.details_Layout);
        amountText = (TextView) itemView.findViewById(R.id.amount_TextView);
        unitText = (TextView) itemView.findViewById(R.id.unit_TextView);
        notesText = (TextView) itemView.findViewById(R.id.notes_TextView);
        weightTextView = (TextView) itemView.findViewById(R.id.weight_TextView);
        sideView = itemView.findViewById(R.id.side_TextView);

    }

    /**
     * Swiping the card reports to the listener: a tap, a long press, and the start and end of a
     * dismiss to either side.
     */
    public void bind(final PositionListener callback) {

        touchView.setOnTouchListener(

            new SwipeDismissListener(contentView, leftActionView, rightActionView, new UncheckedItemSwipeCallback(this, callback))

        );

    }

}
