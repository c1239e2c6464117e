/*
 * Positive-button handler of a name dialog used during barcode lookup: it hides the keyboard,
 * stores the typed name on the handler's item, then opens a single-choice category dialog titled
 * with that name.
 */
package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class NameConfirmCallback extends MaterialDialog.ButtonCallback {
    final BarcodeLookupHandler handler;

    NameConfirmCallback(BarcodeLookupHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        handler.fragment.setKeyboardVisible(false);
        // The name is taken as typed, without trimming, so an empty field gives an empty name.
        String name = ((EditText) dialog.getCustomView().findViewById(
                R.id.editTextDialog_EditText)).getText().toString();
        // Set before the category dialog is built, because its title reads the name back from the
        // item.
        handler.item.setName(name);

        // set category by pulling up dialog
        DialogFactory.createCategoryDialog(
                handler.fragment.getActivity())
                .title(handler.fragment.getString(
                        R.string.select_a_new_category_for_S, handler.item.getName()))
                .autoDismiss(true)
                .alwaysCallSingleChoiceCallback()
                .itemsCallbackSingleChoice(-1, new CategorySelectFallbackCallback(this))
                .show();
    }
}
