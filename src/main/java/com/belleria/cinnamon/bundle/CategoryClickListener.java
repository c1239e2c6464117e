/*
 * Opens the category chooser: each click asks ItemEditFragment to build a fresh dialog and shows
 * it at once.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

/**
 * Builds the category dialog through the owner and shows it.
 */
class CategoryClickListener implements View.OnClickListener {

    final ItemEditFragment owner;

    CategoryClickListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showCategoryDialog().show();
    }
}
