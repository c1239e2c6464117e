package com.belleria.cinnamon.bundle;

import android.content.Intent;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;
import com.belleria.cinnamon.activity.CategoryListActivity;

/**
 * Opens CategoryListActivity from the fragment after the base handling.
 */
class OpenCategoryListCallback extends n {

    final ItemEditFragment owner;

    OpenCategoryListCallback(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void c(h dialog) {
        super.c(dialog);
        owner.startActivity(new Intent(owner.getActivity(), CategoryListActivity.class));
    }
}
