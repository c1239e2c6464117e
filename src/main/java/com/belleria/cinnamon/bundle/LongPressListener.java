/*
 * Starts the BundleFragment's barcode scanner on a long press, and returns true so the press is
 * consumed.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class LongPressListener implements View.OnLongClickListener {

    final BundleFragment view;

    LongPressListener(BundleFragment view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        view.launchBarcodeScanner();
        return true;
    }

}
