package com.belleria.cinnamon.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Ends item action mode from the dialog's negative callback, after the base handling.
 */
class ListPagerDialogCallback extends MaterialDialog.ButtonCallback {
    final ListPagerActivity activity;

    ListPagerDialogCallback(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        activity.finishSelection();
    }
}
