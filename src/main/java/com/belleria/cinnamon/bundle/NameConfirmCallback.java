package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

/**
 * Stores the typed name on the handler's item, then opens a single-choice category dialog to
 * finish the new entry.
 */
class NameConfirmCallback extends com.afollestad.materialdialogs.n {
    final BarcodeLookupHandler handler;

    NameConfirmCallback(BarcodeLookupHandler handler) {
        this.handler = handler;
    }

    @Override
    public void b(com.afollestad.materialdialogs.h dialog) {
        super.b(dialog);
        handler.fragment.setKeyboardVisible(false);
        // The text is read as typed, untrimmed, and nothing here rejects an empty name.
        String name = ((EditText) dialog.h().findViewById(
                R.id.editTextDialog_EditText)).getText().toString();
        handler.item.setName(name);

        // set category by pulling up dialog
        DialogFactory.createCategoryDialog(
                handler.fragment.getActivity())
                .a(handler.fragment.getString(
                        R.string.select_a_new_category_for_S, handler.item.getName()))
                .a(true)
                .b()
                .a(-1, new CategorySelectCallback(this))
                .e();
    }
}
