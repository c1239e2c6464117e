/*
 * Handles the Next button of the name dialog that opens when the barcode lookup itself fails. It
 * hides the keyboard, stores the typed name on the shared pending item, and opens the category
 * dialog that leads to the fallback category callback.
 */
package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class NewEntryNameFallbackCallback extends MaterialDialog.ButtonCallback {

    final NewEntryLookupCallback lookup;

    NewEntryNameFallbackCallback(NewEntryLookupCallback lookup) {
        this.lookup = lookup;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        lookup.fragment.toggleSoftKeyboard(false);
        lookup.item.setName(((EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText)).getText().toString());
        // No category starts selected (-1), and with alwaysCallSingleChoiceCallback and
        // autoDismiss a single tap runs the callback and closes the dialog.
        DialogFactory.createCategoryDialog(lookup.fragment.getActivity())
                .title(lookup.fragment.getString(R.string.select_a_new_category_for_S, lookup.item.getName()))
                .autoDismiss(true)
                .alwaysCallSingleChoiceCallback()
                .itemsCallbackSingleChoice(-1, new NewEntryCategoryFallbackCallback(this))
                .show();
    }

}
