package com.belleria.cinnamon.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Ends the activity's selection when this button callback fires, and does nothing else.
 */
class RefreshOnDismissCallback extends MaterialDialog.ButtonCallback {
    final ListPagerActivity activity;

    RefreshOnDismissCallback(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(MaterialDialog dialog) {
        super.c(dialog);
        this.activity.finishSelection();
    }
}
