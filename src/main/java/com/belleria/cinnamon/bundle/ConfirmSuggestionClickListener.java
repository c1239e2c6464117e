/*
 * Reuses BundleFragment's suggestion-click path, so a click here behaves like choosing suggestion
 * 0.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

/**
 * Passes any view click to the host's onSuggestionClick with the fixed argument 0.
 */
class ConfirmSuggestionClickListener implements View.OnClickListener {
    final BundleFragment host;

    ConfirmSuggestionClickListener(BundleFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.onSuggestionClick(0);
    }
}
