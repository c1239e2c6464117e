/*
 * Tapping the clear FAB closes the add item widget, which also empties its text and hides the
 * keyboard.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class ClearFabClickListener implements View.OnClickListener {
    final PantryItemListFragment fragment;

    ClearFabClickListener(PantryItemListFragment activity) {
        this.fragment = activity;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleAddItemWidget(false);
    }
}
