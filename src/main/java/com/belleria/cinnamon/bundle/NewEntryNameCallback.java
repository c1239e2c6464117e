/*
 * Handles the Next button of the name dialog that opens when a lookup finds no usable product. It
 * hides the keyboard, stores the typed text as the item's name, and opens a single-choice category
 * dialog; picking a category there completes the entry.
 */
package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class NewEntryNameCallback extends MaterialDialog.ButtonCallback {

    final NewEntryLookupCallback lookup;

    NewEntryNameCallback(NewEntryLookupCallback lookup) {
        this.lookup = lookup;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        lookup.fragment.toggleSoftKeyboard(false);
        // The name is stored exactly as typed, so a field left blank gives an empty name.
        lookup.item.setName(((EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText)).getText().toString());
        DialogFactory.createCategoryDialog(lookup.fragment.getActivity())
                .title(lookup.fragment.getString(R.string.select_a_new_category_for_S, lookup.item.getName()))
                .autoDismiss(true)
                .alwaysCallSingleChoiceCallback()
                .itemsCallbackSingleChoice(-1, new NewEntryCategoryCallback(this))
                .show();
    }

}
