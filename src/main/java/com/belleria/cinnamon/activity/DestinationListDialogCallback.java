package com.belleria.cinnamon.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Ends item action mode from the dialog's negative callback, after the base handling.
 */
class DestinationListDialogCallback extends MaterialDialog.ButtonCallback {
    final ListActionCallback parent;

    DestinationListDialogCallback(ListActionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        this.parent.activity.finishSelection();
    }
}
