/*
 * Watches the rename field of a bundle dialog and, after every edit, sets the error text and the
 * dialog's positive button from the current name. The checks run in order (blank, unchanged,
 * taken, otherwise valid), and the first case that matches decides the button state.
 */
package com.belleria.cinnamon.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.lists.BundleManager;

/**
 * Validates the name field as it is typed. It strips digits and enables the positive button only
 * for a usable name.
 */
class BundleRenameWatcher implements TextWatcher {
    /**
     * Reached through owner.parent.bundle for the name of the bundle being renamed.
     */
    final PopupMenuItemListener owner;
    final EditText nameField;
    final TextView errorView;
    final MaterialDialog dialog;

    BundleRenameWatcher(PopupMenuItemListener owner, EditText nameField, TextView errorView, MaterialDialog dialog) {
        this.owner = owner;
        this.nameField = nameField;
        this.errorView = errorView;
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (text.matches(".*\\d+.*")) {
            // Digits are removed as they are typed, e.g. "Milk2" becomes "Milk". setText runs this
            // watcher again, which finds no digit and goes straight on to the checks.
            text = editable.toString().replaceAll("\\d", "");
            this.nameField.setText(text);
            // Puts the cursor back at the end, because replacing the text does not keep it where
            // the user was typing.
            this.nameField.setSelection(this.nameField.getText().toString().length());
        }
        // A name of only spaces counts as blank: for example, "   " trims to length 0 and disables
        // the button.
        if (text.trim().length() <= 0) {
            this.errorView.setText(R.string.name_cannot_be_blank);
            this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            this.dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
        } else if (text.trim().equals(this.owner.parent.bundle.getBundleName())) {
            // Keeping the bundle's own name is allowed. With a bundle named "Party", typing
            // "Party" clears the error and enables the button even though that name exists,
            // because this check comes before the taken-name check.
            this.errorView.setText("");
            this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
            this.dialog.getActionButton(DialogAction.POSITIVE).setClickable(true);
        } else if (BundleManager.hasBundleNamed(text)) {
            // The name matches another bundle, so the save button is blocked.
            this.errorView.setText(R.string.name_is_already_in_use);
            this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            this.dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
        } else {
            this.errorView.setText("");
            // Every branch sets both setEnabled and setClickable, so the button's state always
            // follows the latest text.
            this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
            this.dialog.getActionButton(DialogAction.POSITIVE).setClickable(true);
        }
    }
}
