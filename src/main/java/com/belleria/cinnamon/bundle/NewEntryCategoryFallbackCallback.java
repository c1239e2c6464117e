package com.belleria.cinnamon.bundle;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.lists.CategoryHolder;

class NewEntryCategoryFallbackCallback implements MaterialDialog.ListCallbackSingleChoice {

    final NewEntryNameFallbackCallback view;

    NewEntryCategoryFallbackCallback(NewEntryNameFallbackCallback view) {
        this.view = view;
    }

    /**
     * position indexes CategoryHolder's sorted list, and the entry must be a Country for the cast.
     */
    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        view.view.item.setCountry((Country) CategoryHolder.getSortedCategories().get(position));
        view.view.item.touchCatalogFields();
        CatalogItem catalogItem = CatalogItem.fromListItem(view.view.item);
        // A non-numeric or oversized UPC makes parseLong throw before the item is added or the
        // catalog is updated.
        catalogItem.setUpcCode(Long.parseLong(view.view.upc));
        view.view.view.getPantryAdapter().addEntry(view.view.item);
        DatabaseHelper.updateCatalogItemByName(catalogItem);
        view.view.view.toggleAddItemWidget(false);
        return true;
    }

}
