/*
 * After a successful categories sync, schedules CategoriesSyncRunnable after 100 ms per synced
 * record, up to 2500 ms; a failure schedules nothing and ends the chain.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.util.AppUtils;

class CategoriesSyncStep implements SyncListener {
    final CatalogSyncRunnable runnable;
    
    CategoriesSyncStep(CatalogSyncRunnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public void onSynced(int totalSynced) {
        AppUtils.runDelayed(new CategoriesSyncRunnable(this),
                Math.min(totalSynced * 100, 2500));
    }
    
    @Override
    public void onFailed() {}
}
