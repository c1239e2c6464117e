/*
 * Handles a choice in the category dialog. The position indexes
 * CategoryHolder.getSortedCategories(), whose entries are cast to Country, and the chosen one
 * becomes the item's country.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.items.Country;

class CategoryPickListener implements MaterialDialog.ListCallbackSingleChoice {

    final ItemEditFragment owner;

    CategoryPickListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        // The two are compared by country id, so choosing the current category again changes
        // nothing.
        if (owner.item.getCountry().getCountryId() != ((Country) CategoryHolder
                .getSortedCategories().get(i)).getCountryId()) {
            owner.item.setCountry((Country) CategoryHolder.getSortedCategories().get(i));
            // The order is: colors are applied, then the top reveal runs again, and the item is
            // marked changed before the summary and category text are refreshed.
            owner.applyCategoryColors();
            owner.revealTop(-1, -1);
            owner.markItemChanged();
            owner.updateSummary();
            owner.updateCategoryText();
        }
        // Returning true lets the dialog accept the choice.
        return true;
    }
}
