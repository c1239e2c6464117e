/*
 * Toggles the add item widget from the add FAB using the widget's visibility as its state: GONE
 * opens it, while VISIBLE or INVISIBLE closes it.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class ToggleAddItemClickListener implements View.OnClickListener {
    final PantryItemListFragment fragment;

    ToggleAddItemClickListener(PantryItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.addItemWidget.getVisibility() == View.GONE) {
            fragment.toggleAddItemWidget(true);
        } else {
            fragment.toggleAddItemWidget(false);
        }
    }
}
