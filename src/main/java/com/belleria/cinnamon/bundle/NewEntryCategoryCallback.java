/*
 * Last step of the naming flow after a lookup that returned no usable product. It stores the
 * chosen category on the shared pending item, adds that item to the pantry adapter, saves a
 * catalog copy carrying the scanned UPC, and then closes the add widget.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.lists.CategoryHolder;

class NewEntryCategoryCallback implements MaterialDialog.ListCallbackSingleChoice {

    final NewEntryNameCallback nameCallback;

    NewEntryCategoryCallback(NewEntryNameCallback nameCallback) {
        this.nameCallback = nameCallback;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // The position indexes the sorted category list, so the dialog must show the categories in
        // that same order.
        nameCallback.lookup.item.setCountry((Country) CategoryHolder.getSortedCategories().get(position));
        nameCallback.lookup.item.touchCatalogFields();
        CatalogItem catalogItem = CatalogItem.fromListItem(nameCallback.lookup.item);
        // parseLong throws on a UPC with non-digit characters, and it does so before the item is
        // added or saved.
        catalogItem.setUpcCode(Long.parseLong(nameCallback.lookup.upc));
        nameCallback.lookup.fragment.getPantryAdapter().addEntry(nameCallback.lookup.item);
        DatabaseHelper.updateCatalogItemByName(catalogItem);
        nameCallback.lookup.fragment.toggleAddItemWidget(false);
        return true;
    }

}
