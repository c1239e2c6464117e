/*
 * Button callback for the pantry's choose-a-list dialog. Closing the dialog is reported
 * separately, through PantryDismissListener.
 */
package com.belleria.cinnamon.adapter;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Overrides onNegative only to call the superclass version.
 */
class ListDialogCallback extends MaterialDialog.ButtonCallback {
    final PantryItemListener owner;

    ListDialogCallback(PantryItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
