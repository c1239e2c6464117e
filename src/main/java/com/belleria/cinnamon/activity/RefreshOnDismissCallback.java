/*
 * Negative-button callback whose only work is to end the activity's current item selection.
 */
package com.belleria.cinnamon.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class RefreshOnDismissCallback extends MaterialDialog.ButtonCallback {
    final ListPagerActivity activity;

    RefreshOnDismissCallback(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        this.activity.finishSelection();
    }
}
