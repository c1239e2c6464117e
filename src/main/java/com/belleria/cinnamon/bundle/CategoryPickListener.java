package com.belleria.cinnamon.bundle;

import android.view.View;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.s;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.model.Category;

class CategoryPickListener implements s {

    final ItemEditFragment owner;

    CategoryPickListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean a(h materialDialog, View view, int i, CharSequence charSequence) {
        // Index i is read from CategoryHolder.getSortedCategories(), so the dialog entries must
        // follow that order. Categories are compared by country id.
        if (owner.item.getCategory().getCountryId() != ((Category) CategoryHolder
                .getSortedCategories().get(i)).getCountryId()) {
            owner.item.setCategory((Category) CategoryHolder.getSortedCategories().get(i));
            owner.applyCategoryColors();
            // Runs after applyCategoryColors() so the reveal shows the new colours.
            owner.revealTop(-1, -1);
            owner.markItemChanged();
            owner.updateSummary();
            owner.updateCategoryText();
        }
        return true;
    }
}
