/*
 * Single-choice dialog callback that returns true for every selection, letting the choice change,
 * and does nothing else; the DeleteCategoryCallback it receives is only stored.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ItemLongClickConsumer implements MaterialDialog.ListCallbackSingleChoice {
    final DeleteCategoryCallback host;

    ItemLongClickConsumer(DeleteCategoryCallback callback) {
        this.host = callback;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
        return true;
    }
}
