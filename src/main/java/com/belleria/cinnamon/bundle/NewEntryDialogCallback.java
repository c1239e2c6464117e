/*
 * Handles the Next button of the new-entry dialog that BarcodeLookupHandler opens. The keyboard is
 * hidden, the name typed in the dialog's edit text is stored on the looked-up item, and a category
 * dialog titled with that name opens. No category is preselected (-1), and CategorySelectCallback
 * completes the entry.
 */
package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class NewEntryDialogCallback extends MaterialDialog.ButtonCallback {

    final BarcodeLookupHandler lookup;

    NewEntryDialogCallback(BarcodeLookupHandler lookup) {
        this.lookup = lookup;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        lookup.fragment.setKeyboardVisible(false);
        EditText editText = (EditText)materialDialog.getCustomView()
                .findViewById(R.id.editTextDialog_EditText);
        lookup.item.setName(editText.getText().toString());

        DialogFactory.createCategoryDialog(lookup.fragment.getActivity())
                .title(lookup.fragment
                                .getString(R.string.select_a_new_category_for_S,
                                        lookup.item.getName())
                )
                .autoDismiss(true)
                .alwaysCallSingleChoiceCallback()
                .itemsCallbackSingleChoice(-1, new CategorySelectCallback(this))
                .show();
    }
}
