/*
 * Multi-choice list callback that accepts every selection change and does not read the chosen
 * indices or their text.
 */
package com.belleria.cinnamon.bundle;

import com.afollestad.materialdialogs.MaterialDialog;

class AlwaysAcceptSelectionCallback implements MaterialDialog.ListCallbackMultiChoice {

    final PantryItemListFragment view;

    AlwaysAcceptSelectionCallback(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, Integer[] selection, CharSequence[] text) {
        // Returning true lets the dialog keep the new selection.
        return true;
    }

}
