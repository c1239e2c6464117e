package com.belleria.cinnamon.activity;

import android.support.v7.view.ActionMode;

import com.afollestad.materialdialogs.MaterialDialog;

class ListDialogCallback extends MaterialDialog.ButtonCallback {
    final ListPagerActivity activity;
    final ActionMode dialog;

    ListDialogCallback(ListPagerActivity activity, ActionMode dialog) {
        this.activity = activity;
        this.dialog = dialog;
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
        // Uses the field passed in at construction, not the method parameter of the same name.
        this.dialog.finish();
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);
    }
}
