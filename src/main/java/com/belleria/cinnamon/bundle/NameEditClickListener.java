/*
 * Runs when ItemEditFragment's name text is tapped and reads fragment.item directly, so the dialog
 * always starts from the item's latest name, including edits not yet saved.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

/**
 * Opens the name dialog, filled with the item's current name; ItemNameDialogCallback applies it.
 */
class NameEditClickListener implements View.OnClickListener {

    final ItemEditFragment fragment;

    NameEditClickListener(ItemEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // build() is used instead of show() so the custom view exists and can be filled before the
        // dialog appears; the EditText is found by its id inside dialog_edit_text.
        MaterialDialog dialog = DialogFactory.createThemedDialog(fragment.getActivity())
                .title(R.string.name)
                .customView(R.layout.dialog_edit_text, false)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .callback(new ItemNameDialogCallback(this))
                .build();
        ((EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText))
                .setText(fragment.item.getName());
        dialog.show();
    }
}
