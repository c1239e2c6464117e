/*
 * Last step of the naming flow taken when the barcode lookup fails outright. It applies the chosen
 * category to the shared pending item, adds the item to the pantry adapter, saves a catalog copy
 * whose code is the scanned UPC, and closes the add widget.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.lists.CategoryHolder;

class NewEntryCategoryFallbackCallback implements MaterialDialog.ListCallbackSingleChoice {

    final NewEntryNameFallbackCallback nameCallback;

    NewEntryCategoryFallbackCallback(NewEntryNameFallbackCallback nameCallback) {
        this.nameCallback = nameCallback;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // The position maps into CategoryHolder's sorted list, which must match the order in which
        // the category dialog lists its entries.
        nameCallback.lookup.item.setCountry((Country) CategoryHolder.getSortedCategories().get(position));
        nameCallback.lookup.item.touchCatalogFields();
        CatalogItem catalogItem = CatalogItem.fromListItem(nameCallback.lookup.item);
        // parseLong throws on a non-numeric UPC, and it does so before anything is added or saved.
        catalogItem.setUpcCode(Long.parseLong(nameCallback.lookup.upc));
        nameCallback.lookup.fragment.getPantryAdapter().addEntry(nameCallback.lookup.item);
        DatabaseHelper.updateCatalogItemByName(catalogItem);
        nameCallback.lookup.fragment.toggleAddItemWidget(false);
        return true;
    }

}
