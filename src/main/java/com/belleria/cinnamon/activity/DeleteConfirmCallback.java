/*
 * Handles the buttons of the delete confirmation that ListPagerActivity opens from the action
 * mode. Confirming removes the selected entries from the buy list and cart adapters, and from the
 * next list adapter when that list is enabled, then finishes the given action mode. The neutral
 * button only gets the default handling, so the mode stays open.
 */
package com.belleria.cinnamon.activity;

import android.support.v7.view.ActionMode;

import com.afollestad.materialdialogs.MaterialDialog;

class DeleteConfirmCallback extends MaterialDialog.ButtonCallback {
    final ListPagerActivity activity;
    final ActionMode actionMode;

    DeleteConfirmCallback(ListPagerActivity activity, ActionMode actionMode) {
        this.activity = activity;
        this.actionMode = actionMode;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The selected items are deleted from each list. The next list is included only when it is
        // enabled.
        activity.getBuyListAdapter().removeEntries(activity.getBuyListAdapter().getSelectedItems());
        activity.getCartAdapter().removeEntries(activity.getCartAdapter().getSelectedItems());
        if (activity.nextListEnabled) {
            activity.getNextListAdapter().removeEntries(activity.getNextListAdapter().getSelectedItems());
        }
        // The mode is finished only after every list's selected entries were read and removed.
        this.actionMode.finish();
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);
    }
}
