/*
 * Cancel button of the move-destination dialog. Leaving without choosing a list also ends the
 * current item selection.
 */
package com.belleria.cinnamon.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class ListDestinationCallback extends MaterialDialog.ButtonCallback {
    final ListOptionsCallback owner;

    ListDestinationCallback(ListOptionsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        this.owner.activity.finishSelection();
    }
}
