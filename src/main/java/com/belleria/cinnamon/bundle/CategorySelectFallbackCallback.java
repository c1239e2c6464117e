/*
 * Single-choice callback for the category dialog shown after a barcode scan. It reaches the item,
 * barcode and fragment through its NameConfirmCallback's handler. The category and catalog fields
 * are set on the item before a CatalogItem is built from it, and the UPC is set on that catalog
 * copy just before it is saved.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.lists.CategoryHolder;

/**
 * Finishes a barcode entry: the chosen position picks the category, then the item is added to the
 * list and its catalog record is saved.
 */
class CategorySelectFallbackCallback implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice {
    final NameConfirmCallback nameCallback;

    CategorySelectFallbackCallback(NameConfirmCallback callback) {
        nameCallback = callback;
    }

    @Override
    public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence str) {
        // which is used as an index into the sorted categories, and each entry is cast to Country.
        nameCallback.handler.item.setCountry((Country) CategoryHolder.getSortedCategories().get(which));
        nameCallback.handler.item.touchCatalogFields();
        CatalogItem catalogItem = CatalogItem.fromListItem(nameCallback.handler.item);
        // Long.parseLong throws NumberFormatException unless the barcode is a plain decimal number
        // that fits a long. The item is then neither added nor saved.
        catalogItem.setUpcCode(Long.parseLong(nameCallback.handler.barcode));
        // The item goes into the bundle before the catalog record is written.
        nameCallback.handler.fragment.getBundleItemAdapter().addEntry(nameCallback.handler.item);
        DatabaseHelper.updateCatalogItemByName(catalogItem);
        // Add mode ends only after both writes. Returning true tells the dialog to accept the
        // selection.
        nameCallback.handler.fragment.setAddMode(false);
        return true;
    }
}
