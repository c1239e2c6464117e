package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.database.DatabaseChangeListener;

/**
 * Reloads items only for changes to the "ITEMS" table. A null table name throws on equals.
 */
class ItemsUpdateListener implements DatabaseChangeListener {
    final ListPagerActivity activity;

    ItemsUpdateListener(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String table) {
        if (table.equals("ITEMS")) {
            this.activity.reloadItems();
        }

    }
}
