/*
 * However the create-list dialog closes, puts the spinner back on the index of the stored current
 * list, so the create entry does not stay selected.
 */
package com.belleria.cinnamon.activity;

import android.content.DialogInterface;

import com.belleria.cinnamon.lists.ListManager;

class SpinnerResetDismissListener implements DialogInterface.OnDismissListener {
    final ListSpinnerSelectionListener owner;

    SpinnerResetDismissListener(ListSpinnerSelectionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.owner.activity.listSpinner.setSelection(ListManager.indexOfList(this.owner.owner.activity.preferences.getString("prefItemListName", "Main List")));
    }
}
