/*
 * The negative button of the dialog starts CategoryListActivity from the owner fragment. The other
 * buttons keep ButtonCallback's default behaviour.
 */
package com.belleria.cinnamon.bundle;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.activity.CategoryListActivity;

class OpenCategoryListCallback extends MaterialDialog.ButtonCallback {

    final ItemEditFragment owner;

    OpenCategoryListCallback(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        owner.startActivity(new Intent(owner.getActivity(), CategoryListActivity.class));
    }
}
