/*
 * Finishes the entry for a scanned item whose lookup found no usable name. Once a category is
 * picked in the dialog, the item gets that category and is added to the next list's adapter. Its
 * catalog entry is then saved with the scanned query as UPC, and the pages refresh.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;

class CategorySelectCallback implements MaterialDialog.ListCallbackSingleChoice {
    final NewItemCategoryNameCallback owner;

    CategorySelectCallback(NewItemCategoryNameCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // owner.owner is the ItemLookupCallback that holds the item and the query. which indexes
        // the same sorted category list that the dialog shows.
        this.owner.owner.item.setCountry((Country) CategoryHolder.getSortedCategories().get(which));
        this.owner.owner.item.touchCatalogFields();
        CatalogItem catalogItem;
        (catalogItem = CatalogItem.fromListItem(this.owner.owner.item)).setUpcCode(Long.parseLong(this.owner.owner.query));
        this.owner.owner.activity.getNextListAdapter().addEntry(this.owner.owner.item);
        DatabaseHelper.updateCatalogItemByName(catalogItem);
        this.owner.owner.activity.refreshPages();
        return true;
    }
}
