package com.belleria.cinnamon.bundle;

import android.view.View;

/**
 * Confirm FAB. selectDropdownItem decides from prefKeepDropdownOpenOnItemAdd whether the widget
 * closes.
 */
class ConfirmFabClickListener implements View.OnClickListener {
    final PantryItemListFragment fragment;

    ConfirmFabClickListener(PantryItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Attempts to select the first item in the dropdown and close the add item widget.
        fragment.selectDropdownItem(0);
    }
}
