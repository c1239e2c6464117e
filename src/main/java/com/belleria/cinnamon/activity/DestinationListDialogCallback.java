package com.belleria.cinnamon.activity;

/**
 * Ends item action mode from the dialog's c callback, after the base handling.
 */
class DestinationListDialogCallback extends com.afollestad.materialdialogs.n {
    final ListActionCallback parent;

    DestinationListDialogCallback(ListActionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void c(com.afollestad.materialdialogs.h dialog) {
        super.c(dialog);
        this.parent.activity.finishItemActionMode();
    }
}
