/*
 * Listens for the catalog sync result: success schedules a CatalogSyncRunnable after 100 ms per
 * synced record, capped at 2500 ms, and failure ends the chain here.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.util.AppUtils;

class CatalogSyncStep implements SyncListener {
    final MultilistsSyncRunnable runnable;
    
    CatalogSyncStep(MultilistsSyncRunnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public void onSynced(int totalSynced) {
        AppUtils.runDelayed(new CatalogSyncRunnable(this),
                Math.min(totalSynced * 100, 2500));
    }
    
    @Override
    public void onFailed() {}
}
