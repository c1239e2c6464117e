/*
 * Validates the list name in the create-list dialog after every edit. A blank name, or one
 * ListManager already holds, shows a warning in the label and disables the positive button. Any
 * other name clears the warning and enables the button. Only afterTextChanged does work; the other
 * two TextWatcher callbacks are empty.
 */
package com.belleria.cinnamon.bundle;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.lists.ListManager;

class ListNameWatcher implements TextWatcher {

    final MultiListFragment listFragment;
    final MaterialDialog dialog;
    final TextView nameLabel;

    ListNameWatcher(MultiListFragment listFragment, TextView nameLabel,
                    MaterialDialog dialog) {

        this.listFragment = listFragment;
        this.nameLabel = nameLabel;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {

        // Trimming makes a name of only spaces count as blank, for example "   " becomes "" with
        // length 0.
        String name = s.toString().trim();
        if (name.length() <= 0) {
            nameLabel.setText(R.string.name_cannot_be_blank);

            // Both enabled and clickable are switched off, so the button neither shows as active
            // nor responds to taps.
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(
                    false);
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
        } else if (ListManager.containsTitle(s.toString())) {
            nameLabel.setText(R.string.name_is_already_in_use);
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(
                    false);
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
        } else {
            // An empty string clears any warning left by an earlier edit.
            nameLabel.setText("");
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(
                    true);
            dialog.getActionButton(DialogAction.POSITIVE).setClickable(true);
        }
    }
}
