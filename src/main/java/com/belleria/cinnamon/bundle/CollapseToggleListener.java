/*
 * Switches the bundle screen between add mode and normal mode on each click, using the add-item
 * widget's visibility as the current state.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class CollapseToggleListener implements View.OnClickListener {
    final BundleFragment fragment;

    CollapseToggleListener(BundleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as closed; a widget that is INVISIBLE counts as open, so the click
        // turns add mode off.
        if (fragment.addItemWidget.getVisibility() == View.GONE) {
            fragment.setAddMode(true);
        } else {
            fragment.setAddMode(false);
        }
    }
}
