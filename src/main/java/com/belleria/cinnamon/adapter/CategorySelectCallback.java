/*
 * Handles confirmation of the dialog that picks where a removed category's items should go. The
 * chosen category gets a new timestamp and is saved both locally and through KinveyHelper. It then
 * receives the items of the category being removed, which is taken out of CategoryHolder before a
 * catalog sync starts. The category being removed is reached through the chain
 * parent.parent.menuClick, and the adapter that shows it is reached the same way.
 */
package com.belleria.cinnamon.adapter;

import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.util.CalendarUtils;

class CategorySelectCallback extends MaterialDialog.ButtonCallback {
    final DeleteCategoryCallback parent;
    /**
     * Names in the same order as the dialog's items, so the dialog's selected index picks the
     * matching name.
     */
    final String[] categories;

    CategorySelectCallback(DeleteCategoryCallback callback, String[] names) {
        this.parent = callback;
        this.categories = names;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        dialog.getSelectedIndex();
        // The target is looked up in CategoryHolder by the selected name, not by position.
        Country target = CategoryHolder.findCategoryByName(this.categories[dialog.getSelectedIndex()]);
        // The modified time is set before both saves, so the local and the remote copy carry the
        // same network-adjusted timestamp.
        target.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
        DatabaseHelper.updateCategory(target);
        KinveyHelper.saveCategory(target);
        // Items are moved before the source category is dropped from CategoryHolder.
        DatabaseHelper.moveCategoryItems(this.parent.parent.menuClick.category, target);
        // Marks a catalog sync as pending in the default shared preferences before the sync below
        // is started.
        PreferenceManager.getDefaultSharedPreferences(this.parent.parent.menuClick.adapter.context).edit().putBoolean("prefCatalogSyncPending", true).apply();
        CategoryHolder.removeCategory(this.parent.parent.menuClick.category);
        this.parent.parent.menuClick.adapter.notifyDataSetChanged();
        // The listener schedules a category reload once the sync reports success.
        KinveyHelper.syncCatalogWith(new SyncProgressListener(this));
    }
}
