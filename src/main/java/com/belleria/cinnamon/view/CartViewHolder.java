/*
 * Adds to the item row holder a reference to the row's total text view, looked up once when the
 * holder is built.
 */
package com.belleria.cinnamon.view;

import android.view.View;
import android.widget.TextView;

import com.belleria.cinnamon.R;

/**
 * Cart row: the item row plus the item's total price at the end.
 */
public class CartViewHolder extends ItemViewHolder {

    public TextView amountView;

    public CartViewHolder(View itemView) {

        super(itemView);

        // findViewById returns null if the row layout has no total_TextView, so amountView can be
        // null.
        amountView = (TextView) itemView.findViewById(R.id.total_TextView);

    }

}
