/*
 * Button callback for a MaterialDialog whose neutral button rebuilds the ListPagerActivity pages;
 * positive and negative presses keep the base ButtonCallback behaviour.
 */
package com.belleria.cinnamon.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Runs the base behaviour first, then lets the activity act on the dialog result.
 */
class RefreshOnNeutralCallback extends MaterialDialog.ButtonCallback {
    final ListPagerActivity activity;

    RefreshOnNeutralCallback(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);
        this.activity.refreshPages();
    }
}
