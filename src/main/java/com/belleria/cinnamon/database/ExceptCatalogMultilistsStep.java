/*
 * Hears the multilists sync in the catalog-free chain; success schedules
 * ExceptCatalogMultilistsRunnable after 100 ms per record, at most 2500 ms, so 30 records wait
 * 2500 ms, and failure ends the chain.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.util.AppUtils;

class ExceptCatalogMultilistsStep implements SyncListener {
    final SyncEverythingExceptCatalogRunnable runnable;
    
    ExceptCatalogMultilistsStep(SyncEverythingExceptCatalogRunnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public void onSynced(int totalSynced) {
        AppUtils.runDelayed(new ExceptCatalogMultilistsRunnable(this),
                Math.min(totalSynced * 100, 2500));
    }
    
    @Override
    public void onFailed() {}
}
