/*
 * Checks the bundle name typed into the new-bundle dialog after every edit. It first strips digits
 * from the field. It then shows a warning and disables the dialog's positive button when the name
 * is blank or already used by a bundle. Otherwise it clears the warning and enables the button.
 * ListActionCallback attaches this watcher after showing the dialog with its own check of the
 * empty field.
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

class BundleNameWatcher implements TextWatcher {
    final ListActionCallback parent;
    final EditText nameField;
    final TextView warningView;
    final MaterialDialog dialog;

    BundleNameWatcher(ListActionCallback parent,
                      EditText nameField, TextView warningView, MaterialDialog dialog) {
        this.parent = parent;
        this.nameField = nameField;
        this.warningView = warningView;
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
        String enteredName = s.toString();
        // Digits are not allowed in bundle names
        if (enteredName.matches(".*\\d+.*")) {
            enteredName = s.toString().replaceAll("\\d", "");
            // Calling setText makes Android run this watcher again on the new text. That second
            // pass finds no digits, so the recursion stops after one round. Example: typing
            // "Snacks2" sets the field to "Snacks".
            nameField.setText(enteredName);
            // Puts the cursor at the end of the cleaned text so typing carries on after it.
            nameField.setSelection(nameField.getText().toString().length());
        }

        // The checks run on the digit-free name, and trimming makes a name of only spaces count as
        // blank.
        if (enteredName.trim().length() <= 0) {
            warningView.setText(R.string.name_cannot_be_blank);
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        }
        else if (BundleManager.hasBundleNamed(enteredName)) {
            warningView.setText(R.string.name_is_already_in_use);
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        }
        else {
            warningView.setText("");
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(true);
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        }
    }
}
