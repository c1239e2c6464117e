/*
 * Checks the rename field as the user types. The dialog's confirm button is enabled only when the
 * trimmed text is not blank and either equals the category's current name or matches no existing
 * category. The message view shows the reason when confirm is disabled and is cleared otherwise.
 * Only afterTextChanged does any work; the other two callbacks are empty.
 */
package com.belleria.cinnamon.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.lists.CategoryHolder;

class CategoryNameWatcher implements TextWatcher {

    final CategoryMenuListener parent;
    final TextView messageView;
    final com.afollestad.materialdialogs.MaterialDialog dialog;

    CategoryNameWatcher(CategoryMenuListener parent, TextView messageView, com.afollestad.materialdialogs.MaterialDialog dialog) {
        this.parent = parent;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text made only of spaces counts as blank, since "   " trims to length 0.
        if (s.toString().trim().length() <= 0) {
            messageView.setText(R.string.name_cannot_be_blank);

            // Enabled and clickable are always switched together on the positive button.
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setClickable(false);
        } else {
            // An unchanged name (typing "Dairy" for the category "Dairy") skips the lookup and
            // keeps confirm enabled.
            if (!s.toString().trim().equals(parent.menuClick.category.getCountryName())) {
                // The lookup is given the text as typed, while the comparison above uses the
                // trimmed text.
                if (CategoryHolder.hasCategoryNamed(s.toString())) {
                    messageView.setText(R.string.name_is_already_in_use);

                    dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
                    dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setClickable(false);
                } else {
                    messageView.setText("");

                    dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(true);
                    dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setClickable(true);
                }
            } else {
                messageView.setText("");

                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(true);
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setClickable(true);
            }
        }
    }

}
