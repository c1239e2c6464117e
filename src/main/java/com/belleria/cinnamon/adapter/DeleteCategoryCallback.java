/*
 * The positive path also sets the catalog-sync-pending flag in the default SharedPreferences. It
 * then removes the category from CategoryHolder, refreshes the adapter and starts a Kinvey catalog
 * sync that reports to DeleteProgressCallback. The negative path opens a single-choice dialog
 * listing every other category, with category 0 preselected, and passes the choice to
 * CategorySelectCallback.
 */
package com.belleria.cinnamon.adapter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.util.DialogFactory;

import java.util.ArrayList;

/**
 * onPositive moves the category's items to category 0 and then deletes it; onNegative lets the
 * user choose where the items go.
 */
class DeleteCategoryCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final CategoryMenuListener parent;

    DeleteCategoryCallback(CategoryMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        super.onPositive(dialog);
        // The items are moved before the category is removed, so none are left under the deleted
        // category.
        DatabaseHelper.moveCategoryItems(parent.menuClick.category, CategoryHolder.findCategoryById(0));

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(parent.menuClick.adapter.context);
        // The flag is set before the sync starts. apply() writes it in the background.
        sharedPreferences.edit().putBoolean("prefCatalogSyncPending", true).apply();


        CategoryHolder.removeCategory(parent.menuClick.category);
        parent.menuClick.adapter.notifyDataSetChanged();

        // The sync runs last, after the local database and CategoryHolder have already changed.
        KinveyHelper.syncCatalogWith(new DeleteProgressCallback(DeleteCategoryCallback.this));
    }

    @Override
    public void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
        super.onNegative(dialog);

        int index = 0;
        // The array is one shorter than the category count because the category being deleted is
        // left out. This assumes exactly one category has that name.
        String[] possibleLocations = new String[CategoryHolder.getCategories().size() - 1];
        int selectedIndex = 0;
        for (Country category : (ArrayList<Country>) CategoryHolder.getCategories()) {

            // index counts only the names kept so far, so selectedIndex matches category 0's slot
            // in the array. Deleting Bakery from [Bakery, Other(id 0), Dairy] gives [Other, Dairy]
            // with selectedIndex 0.
            if (category.getCountryId() == 0) {
                selectedIndex = index;
            }

            // Categories are matched by name rather than id, which relies on names being unique.
            if (!category.getCountryName().equals(parent.menuClick.category.getCountryName())) {
                possibleLocations[index] = category.getCountryName();
                index++;
            }
        }

        DialogFactory
                .createThemedDialog(parent.menuClick.adapter.context)
                .title(R.string.move_to_category).positiveText(R.string.move_items_and_delete_category).negativeText(
                        R.string.cancel).items(possibleLocations).itemsCallbackSingleChoice(selectedIndex, new ItemLongClickConsumer(DeleteCategoryCallback.this))
                .callback(new CategorySelectCallback(DeleteCategoryCallback.this, possibleLocations))
                .show();
    }
}
