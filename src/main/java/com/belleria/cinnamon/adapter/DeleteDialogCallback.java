/*
 * When the dialog's positive button is pressed, deletes the host's bundle through BundleManager,
 * then clears and refreshes the list that owns it.
 */
package com.belleria.cinnamon.adapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.lists.BundleManager;

class DeleteDialogCallback extends MaterialDialog.ButtonCallback {
    final PopupMenuItemListener host;

    DeleteDialogCallback(PopupMenuItemListener host) {
        this.host = host;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        BundleManager.deleteBundle(this.host.parent.bundle);
        this.host.parent.parent.clearAndRefresh();
    }
}
