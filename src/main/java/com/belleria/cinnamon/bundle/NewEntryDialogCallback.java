package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

/**
 * Takes the typed text as the item's name, hides the fragment's keyboard and opens a category
 * chooser titled with that name.
 */
class NewEntryDialogCallback extends MaterialDialog.ButtonCallback {

    final BarcodeLookupHandler lookup;

    NewEntryDialogCallback(BarcodeLookupHandler lookup) {
        this.lookup = lookup;
    }

    @Override
    public void b(MaterialDialog materialDialog) {
        super.b(materialDialog);
        lookup.fragment.setKeyboardVisible(false);
        EditText editText = (EditText)materialDialog.h()
                .findViewById(R.id.editTextDialog_EditText);
        lookup.item.setName(editText.getText().toString());

        DialogFactory.createCategoryDialog(lookup.fragment.getActivity())
                .a(lookup.fragment
                                .getString(R.string.select_a_new_category_for_S,
                                        lookup.item.getName())
                )
                .a(true)
                .b()
                .a(-1, new CategorySelectCallback(this))
                .e();
    }
}
