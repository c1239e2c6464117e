package com.belleria.cinnamon.bundle;

import android.view.View;

/**
 * Clicking starts the barcode scanner through the owning BundleFragment.
 */
class RefreshClickListener implements View.OnClickListener {

    final BundleFragment owner;

    RefreshClickListener(BundleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.launchBarcodeScanner();
    }
}
