/*
 * Checks the bundle name after every edit in the new-bundle dialog. It strips digits from the
 * field, then enables Create only for a name that is not blank and not already used by a bundle.
 * Otherwise it shows the matching warning.
 */
package com.belleria.cinnamon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.lists.BundleManager;

class NameValidationWatcher implements TextWatcher {
    final ListOptionsCallback owner;
    final EditText nameField;
    final TextView warningView;
    final MaterialDialog dialog;

    NameValidationWatcher(ListOptionsCallback owner, EditText nameField, TextView warningView, MaterialDialog dialog) {
        this.owner = owner;
        this.nameField = nameField;
        this.warningView = warningView;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String name = editable.toString();
        // Digits are not allowed in bundle names
        if (name.matches(".*\\d+.*")) {
            name = editable.toString().replaceAll("\\d", "");
            this.nameField.setText(name);
            this.nameField.setSelection(this.nameField.getText().toString().length());
        }

        // Blank means empty after trimming, so "   " is rejected.
        if (name.trim().length() <= 0) {
            this.warningView.setText(R.string.name_cannot_be_blank);
            // Clickable and enabled are set together, so the button both looks disabled and
            // ignores taps.
            this.dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
            this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        } else {
            // The duplicate check runs on the text as typed, after the digits are removed.
            if (BundleManager.hasBundleNamed(name)) {
                this.warningView.setText(R.string.name_is_already_in_use);
                this.dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
                this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            } else {
                this.warningView.setText("");
                this.dialog.getActionButton(DialogAction.POSITIVE).setClickable(true);
                this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
            }

        }
    }
}
