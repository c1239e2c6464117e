package com.belleria.cinnamon.activity;

import android.support.v7.view.ActionMode;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * On positive, the selected items are deleted from the adapter, and then the action mode is ended.
 */
class BundleConfirmCallback extends MaterialDialog.ButtonCallback {

    final BundleActivity activity;
    final ActionMode actionMode;

    BundleConfirmCallback(final BundleActivity activity,
                          final ActionMode actionMode) {
        this.activity = activity;
        this.actionMode = actionMode;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.fragment.getEntryAdapter().removeEntries(activity.fragment.getEntryAdapter().getSelectedItems());
        actionMode.finish();
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);
    }
}
