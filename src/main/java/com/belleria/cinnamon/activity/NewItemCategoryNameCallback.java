/*
 * Next button of the naming dialog shown when a lookup returns no usable description. It clears
 * the loading state and names the item with the typed text as it is. It then opens the category
 * dialog, whose pick CategorySelectCallback handles.
 */
package com.belleria.cinnamon.activity;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class NewItemCategoryNameCallback extends MaterialDialog.ButtonCallback {
    final ItemLookupCallback owner;

    NewItemCategoryNameCallback(ItemLookupCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        this.owner.activity.setLoading(false);
        String name = ((EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText)).getText().toString();
        this.owner.item.setName(name);
        // The title shows the new name. With -1, nothing is preselected, and
        // alwaysCallSingleChoiceCallback passes each tap straight to the callback.
        DialogFactory.createCategoryDialog(this.owner.activity).title(this.owner.activity.getString(R.string.select_a_new_category_for_S, this.owner.item.getName())).autoDismiss(true).alwaysCallSingleChoiceCallback().itemsCallbackSingleChoice(-1, new CategorySelectCallback(this)).show();
    }
}
