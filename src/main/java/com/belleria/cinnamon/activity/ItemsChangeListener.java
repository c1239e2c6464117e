package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.database.DatabaseChangeListener;

/**
 * Reloads items only for changes to the "ITEMS" table. A null table name throws on equals.
 */
class ItemsChangeListener implements DatabaseChangeListener {
    final ListPagerActivity activity;

    ItemsChangeListener(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String table) {
        if (table.equals("ITEMS")) {
            this.activity.reloadItems();
        }

    }
}
