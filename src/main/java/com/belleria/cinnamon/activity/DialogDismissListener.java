package com.belleria.cinnamon.activity;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;

/**
 * Runs the base behaviour first, then lets the activity act on the dialog result.
 */
class DialogDismissListener extends n {
    final ListPagerActivity activity;

    DialogDismissListener(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void d(h dialog) {
        super.d(dialog);
        this.activity.handleDialogResult();
    }
}
