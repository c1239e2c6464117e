/*
 * Next button of the naming dialog shown after a failed lookup. It clears the loading state and
 * names the item with the typed text. It then opens the category dialog, whose pick
 * ItemCategorySelectCallback handles.
 */
package com.belleria.cinnamon.activity;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class RenameItemCategoryCallback extends MaterialDialog.ButtonCallback {
    final ItemLookupCallback owner;

    RenameItemCategoryCallback(ItemLookupCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        this.owner.activity.setLoading(false);
        String name = ((EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText)).getText().toString();
        this.owner.item.setName(name);
        // With -1, nothing is preselected, and alwaysCallSingleChoiceCallback sends each tap
        // straight to the callback.
        DialogFactory.createCategoryDialog(this.owner.activity).title(this.owner.activity.getString(R.string.select_a_new_category_for_S, this.owner.item.getName())).autoDismiss(true).alwaysCallSingleChoiceCallback().itemsCallbackSingleChoice(-1, new ItemCategorySelectCallback(this)).show();
    }
}
