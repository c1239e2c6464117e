/*
 * Refreshes the dropdown's items and shows its list; toggleAddItemWidget posts it 300 ms after the
 * widget opens.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class ShowDropdownRunnable implements Runnable {
    final PantryItemListFragment fragment;

    ShowDropdownRunnable(PantryItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dropdownAdapter.reloadItems();
        fragment.addItemRecycler.setVisibility(View.VISIBLE);
    }
}
