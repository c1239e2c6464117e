/*
 * Click handler that leaves add mode in a BundleFragment by calling setAddMode(false).
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class CloseSearchClickListener implements View.OnClickListener {
    final BundleFragment fragment;

    CloseSearchClickListener(BundleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setAddMode(false);
    }
}
