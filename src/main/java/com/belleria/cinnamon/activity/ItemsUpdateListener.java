/*
 * Reloads the selected list when the reported table is "ITEMS". Results for any other table leave
 * the list as it is.
 */
package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.database.StringListener;

class ItemsUpdateListener implements StringListener {
    final ListPagerActivity activity;

    ItemsUpdateListener(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String table) {
        if (table.equals("ITEMS")) {
            this.activity.loadSelectedList();
        }

    }
}
