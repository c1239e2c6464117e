/*
 * Applies the name typed in the edit dialog to the item when the positive button is pressed.
 */
package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;

class ItemNameDialogCallback extends MaterialDialog.ButtonCallback {

    final NameEditClickListener owner;

    ItemNameDialogCallback(NameEditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        String name = ((EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText))
                .getText().toString().trim();
        // Both sides are trimmed before comparing, so " Tea " against a stored "Tea" counts as
        // unchanged. Any name that is stored is the trimmed text.
        if (!name.equals(owner.fragment.item.getName().trim())) {
            owner.fragment.item.setName(name);
            owner.fragment.markItemChanged();
            owner.fragment.updateNameText();
        }
    }
}
