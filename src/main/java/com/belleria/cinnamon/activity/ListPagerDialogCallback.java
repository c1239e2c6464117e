package com.belleria.cinnamon.activity;

/**
 * Ends item action mode from the dialog's c callback, after the base handling.
 */
class ListPagerDialogCallback extends com.afollestad.materialdialogs.n {
    final ListPagerActivity activity;

    ListPagerDialogCallback(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(com.afollestad.materialdialogs.h dialog) {
        super.c(dialog);
        activity.finishItemActionMode();
    }
}
