/*
 * Ignores which view was clicked and always calls launchBarcodeScanner on the BundleFragment given
 * at construction.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

/**
 * Clicking starts the barcode scanner through the owning BundleFragment.
 */
class BundleBarcodeScanClickListener implements View.OnClickListener {

    final BundleFragment owner;

    BundleBarcodeScanClickListener(BundleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.launchBarcodeScanner();
    }
}
