/*
 * Positive-button handler for the premium dialog shown by CloudSyncClickListener; it reaches the
 * activity through that listener and only turns edit mode off.
 */
package com.belleria.cinnamon.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class PremiumDialogCallback extends MaterialDialog.ButtonCallback {

    final CloudSyncClickListener owner;

    PremiumDialogCallback(final CloudSyncClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        owner.activity.setEditMode(false);
    }
}
