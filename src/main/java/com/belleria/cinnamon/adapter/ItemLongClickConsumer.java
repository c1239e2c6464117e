package com.belleria.cinnamon.adapter;

import android.view.View;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.s;

/**
 * Accepts every callback by returning true, whatever entry or view is passed.
 */
class ItemLongClickConsumer implements s {
    final DeleteCategoryCallback host;

    ItemLongClickConsumer(DeleteCategoryCallback callback) {
        this.host = callback;
    }

    @Override
    public boolean a(h dialog, View view, int i, CharSequence charSequence) {
        return true;
    }
}
