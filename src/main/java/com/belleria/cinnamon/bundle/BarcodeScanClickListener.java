/*
 * Forwards taps on the add item widget's barcode container to the fragment, which checks camera
 * permission before scanning.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class BarcodeScanClickListener implements View.OnClickListener {
    final PantryItemListFragment fragment;

    BarcodeScanClickListener(PantryItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.launchBarcodeScanner();
    }
}
