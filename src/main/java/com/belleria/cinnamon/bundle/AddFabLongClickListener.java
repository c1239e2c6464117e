/*
 * Long-pressing the add FAB starts barcode scanning through the fragment; returning true consumes
 * the press, so no ordinary click follows.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class AddFabLongClickListener implements View.OnLongClickListener {
    final PantryItemListFragment fragment;

    AddFabLongClickListener(PantryItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.launchBarcodeScanner();

        return true;
    }
}
