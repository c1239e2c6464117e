/*
 * Serves as the new-bundle dialog's dismiss listener and stores the ListActionCallback passed in,
 * without touching it when the dialog closes.
 */
package com.belleria.cinnamon.activity;

import android.content.DialogInterface;

/**
 * Dismissing the new-bundle dialog does nothing here; action mode stays open.
 */
class NewBundleDismissListener implements DialogInterface.OnDismissListener {
    final ListActionCallback parent;

    NewBundleDismissListener(ListActionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
