/*
 * Hears the categories sync in the catalog-free chain; success schedules
 * ExceptCatalogCategoriesRunnable after min(records × 100, 2500) ms, so 12 records wait 1200 ms,
 * and failure stops the chain.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.util.AppUtils;

class ExceptCatalogCategoriesStep implements SyncListener {
    final ExceptCatalogMultilistsRunnable runnable;
    
    ExceptCatalogCategoriesStep(ExceptCatalogMultilistsRunnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public void onSynced(int totalSynced) {
        AppUtils.runDelayed(new ExceptCatalogCategoriesRunnable(this),
                Math.min(totalSynced * 100, 2500));
    }

    @Override
    public void onFailed() { }
}
