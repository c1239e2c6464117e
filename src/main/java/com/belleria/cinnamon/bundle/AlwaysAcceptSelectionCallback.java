package com.belleria.cinnamon.bundle;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.r;

class AlwaysAcceptSelectionCallback implements r {

    final PantryItemListFragment view;

    AlwaysAcceptSelectionCallback(PantryItemListFragment view) {
        this.view = view;
    }

    /**
     * Accepts every selection change, including an empty one.
     */
    @Override
    public boolean a(h dialog, Integer[] selection, CharSequence[] text) {
        return true;
    }

}
