/*
 * Switches the add-item recycler between visible and gone on each click.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {

    final PantryItemListFragment view;

    ToggleVisibilityClickListener(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden, so a recycler that is INVISIBLE is set to gone.
        if( view.addItemRecycler.getVisibility() == View.GONE ) {
            view.addItemRecycler.setVisibility(View.VISIBLE);
        } else {
            view.addItemRecycler.setVisibility(View.GONE);
        }
    }

}
