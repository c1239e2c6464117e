/*
 * Checks the bundle name typed into the create-bundle dialog after every edit. Digits are stripped
 * out of the field first, then the remaining name decides the warning text and whether the
 * dialog's create button is enabled.
 */
package com.belleria.cinnamon.bundle;

import android.text.Editable;
import android.text.TextWatcher;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.lists.BundleManager;

class BundleNameWatcher implements TextWatcher {
    final BundleListFragment fragment;
    final com.afollestad.materialdialogs.MaterialDialog dialog;

    BundleNameWatcher(BundleListFragment fragment, com.afollestad.materialdialogs.MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = s.toString();
        // Any digit makes the field be rewritten without digits, e.g. "Bread2go" becomes
        // "Breadgo"; setText calls this watcher again with the digit-free text, which then skips
        // this branch.
        if (name.matches(".*\\d+.*")) {
            name = s.toString().replaceAll("\\d", "");
            fragment.nameEditText.setText(name);
            // setText resets the cursor, so it is moved back to the end of the text.
            fragment.nameEditText.setSelection(fragment.nameEditText.getText().toString().length());
        }

        // The check uses the digit-free, trimmed name, so "   " and also "42" count as blank and
        // disable create.
        if (name.trim().length() <= 0) {
            fragment.warningText.setText(R.string.name_cannot_be_blank);
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setClickable(false);
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
        } else if (BundleManager.hasBundleNamed(name)) {
            fragment.warningText.setText(R.string.name_is_already_in_use);
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setClickable(false);
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
        } else {
            // Only here is the warning cleared and the create button re-enabled.
            fragment.warningText.setText("");
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setClickable(true);
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(true);
        }
    }
}
