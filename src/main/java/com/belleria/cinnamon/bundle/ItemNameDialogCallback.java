package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;
import com.belleria.cinnamon.R;

/**
 * Applies the edited name only when it differs from the current one after trimming, so a
 * whitespace-only edit does not mark the item changed.
 */
class ItemNameDialogCallback extends n {

    final NoteEditClickListener owner;

    ItemNameDialogCallback(NoteEditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void b(h dialog) {
        super.b(dialog);
        // Trimmed text is stored, so an entry of only spaces is saved as an empty name.
        String name = ((EditText) dialog.h().findViewById(R.id.editTextDialog_EditText))
                .getText().toString().trim();
        if (!name.equals(owner.fragment.item.getName().trim())) {
            owner.fragment.item.setName(name);
            owner.fragment.markItemChanged();
            owner.fragment.updateNameText();
        }
    }
}
