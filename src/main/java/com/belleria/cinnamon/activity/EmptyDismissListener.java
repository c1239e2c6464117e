/*
 * Dismiss listener for the new-bundle dialog; it does nothing when the dialog closes.
 */
package com.belleria.cinnamon.activity;

import android.content.DialogInterface;

class EmptyDismissListener implements DialogInterface.OnDismissListener {
    final ListOptionsCallback owner;

    EmptyDismissListener(ListOptionsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
