package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class NewEntryNameFallbackCallback extends MaterialDialog.ButtonCallback {

    final NewEntryLookupCallback view;

    NewEntryNameFallbackCallback(NewEntryLookupCallback view) {
        this.view = view;
    }

    /**
     * Same as NewEntryNameCallback, but reached when the lookup itself failed. The name is taken
     * as typed, even if empty.
     */
    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        view.view.toggleSoftKeyboard(false);
        view.item.setName(((EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText)).getText().toString());
        DialogFactory.createCategoryDialog(view.view.getActivity())
                .title(view.view.getString(R.string.select_a_new_category_for_S, view.item.getName()))
                .autoDismiss(true)
                .alwaysCallSingleChoiceCallback()
                .itemsCallbackSingleChoice(-1, new NewEntryCategoryFallbackCallback(this))
                .show();
    }

}
