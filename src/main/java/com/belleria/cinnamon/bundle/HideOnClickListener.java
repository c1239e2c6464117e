/*
 * Closes the fragment's add-item widget on any click of the view this listener is attached to.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {

    final PantryItemListFragment view;

    HideOnClickListener(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.toggleAddItemWidget(false);
    }

}
