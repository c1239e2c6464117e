package com.belleria.cinnamon.adapter;

import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.util.CalendarUtils;

/**
 * Moves every item of the current category into the chosen one, drops the current category from
 * CategoryHolder, then syncs.
 */
class CategorySelectCallback extends n {
    final DeleteCategoryCallback parent;
    final String[] categories;

    CategorySelectCallback(DeleteCategoryCallback callback, String[] names) {
        this.parent = callback;
        this.categories = names;
    }

    @Override
    public void b(h dialog) {
        super.b(dialog);
        dialog.i();
        Country target = CategoryHolder.findCategoryByName(this.categories[dialog.i()]);
        // Stamped with network-adjusted time before both saves, so the local and remote copies
        // carry the same modification time.
        target.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
        DatabaseHelper.updateCategory(target);
        KinveyHelper.saveCountry(target);
        // Items are moved before the source category is removed from CategoryHolder.
        DatabaseHelper.moveCategoryItems(this.parent.parent.state.category, target);
        PreferenceManager.getDefaultSharedPreferences(this.parent.parent.state.host.context).edit().putBoolean("prefCatalogSyncPending", true).apply();
        CategoryHolder.removeCategory(this.parent.parent.state.category);
        this.parent.parent.state.host.refreshView();
        KinveyHelper.syncWithListener(new SyncProgressListener(this));
    }
}
