/*
 * Validates a list name typed into a MaterialDialog. After each edit it writes a reason into
 * warningView, or clears it, and switches the dialog's positive button to match. The checks run in
 * a fixed order: blank first, then already used via ListManager.containsTitle. A blank name
 * therefore always shows the blank message and is never looked up.
 */
package com.belleria.cinnamon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.lists.ListManager;

// Disables the positive button while the list name is blank or already in use
class ListNameValidationWatcher implements TextWatcher {

    final ListSpinnerSelectionListener owner;
    final TextView warningView;
    /**
     * The dialog whose positive button is enabled and made clickable only while the name passes
     * both checks.
     */
    final MaterialDialog dialog;

    ListNameValidationWatcher(final ListSpinnerSelectionListener owner, final TextView warningView,
                              final MaterialDialog dialog) {
        this.owner = owner;
        this.warningView = warningView;
        this.dialog = dialog;
    }

    /**
     * Only afterTextChanged acts; this callback and onTextChanged are empty.
     */
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {}
    public void onTextChanged(CharSequence text, int start, int before, int count) {}
    /**
     * Runs after every edit, so the button state always matches the current text.
     */
    public void afterTextChanged(Editable cs) {
        // Blank means empty after trimming, so a name of only spaces is rejected.
        if (cs.toString().trim().length() <= 0) {
            warningView.setText(R.string.name_cannot_be_blank);
            // Both enabled and clickable are cleared so the button neither looks active nor
            // reacts.
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
        } else if (ListManager.containsTitle(cs.toString())){
            // containsTitle gets the untrimmed text, so the name is looked up exactly as typed,
            // spaces included.
            warningView.setText(R.string.name_is_already_in_use);
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
        } else {
            // A valid name clears the message and turns the button back on.
            warningView.setText("");
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(true);
        }
    }
}
