package com.belleria.cinnamon.bundle;

import android.view.View;

/**
 * Builds the category dialog through the owner and shows it.
 */
class ShowDialogClickListener implements View.OnClickListener {

    final ItemEditFragment owner;

    ShowDialogClickListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showCategoryDialog().show();
    }
}
