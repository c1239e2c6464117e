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
    final TextView nameView;
    final MaterialDialog dialog;

    ListNameValidationWatcher(final ListSpinnerSelectionListener owner, final TextView nameView,
                              final MaterialDialog dialog) {
        this.owner = owner;
        this.nameView = nameView;
        this.dialog = dialog;
    }

    public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                  int arg3) {}
    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {}
    /**
     * Runs after every edit, so the button state always matches the current text.
     */
    public void afterTextChanged(Editable cs) {
        // Blank means empty after trimming, so a name of only spaces is rejected.
        if (cs.toString().trim().length() <= 0) {
            nameView.setText(R.string.name_cannot_be_blank);
            // Both enabled and clickable are cleared so the button neither looks active nor
            // reacts.
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
        } else if (ListManager.containsTitle(cs.toString())){
            nameView.setText(R.string.name_is_already_in_use);
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
        } else {
            // A valid name clears the message and turns the button back on.
            nameView.setText("");
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(true);
        }
    }
}
