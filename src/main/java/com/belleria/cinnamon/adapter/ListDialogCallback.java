package com.belleria.cinnamon.adapter;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;

/**
 * Overrides c only to call the superclass version.
 */
class ListDialogCallback extends n {
    final PantryItemListener owner;

    ListDialogCallback(PantryItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void c(h dialog) {
        super.c(dialog);
    }
}
