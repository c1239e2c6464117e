/*
 * Finishes naming an unknown barcode. The chosen row index picks a Country from CategoryHolder's
 * sorted categories, and the item is added to the bundle. A catalog entry built from the item,
 * with the scanned barcode as its UPC, is then written to the database before add mode closes.
 * Returning true accepts the choice.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;

class CategorySelectCallback implements MaterialDialog.ListCallbackSingleChoice {

    final NewEntryDialogCallback dialog;

    CategorySelectCallback(NewEntryDialogCallback dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View view, int i,
            CharSequence charSequence) {
        dialog.lookup.item.setCountry((Country) CategoryHolder.getSortedCategories().get(i));
        dialog.lookup.item.touchCatalogFields();
        CatalogItem catalogItem = CatalogItem.fromListItem(dialog.lookup.item);
        // Long.parseLong throws NumberFormatException if the barcode holds anything other than
        // digits or exceeds the long range.
        catalogItem.setUpcCode(Long.parseLong(dialog.lookup.barcode));
        dialog.lookup.fragment.getBundleItemAdapter().addEntry(dialog.lookup.item);
        DatabaseHelper.updateCatalogItemByName(catalogItem);
        dialog.lookup.fragment.setAddMode(false);
        return true;
    }
}
