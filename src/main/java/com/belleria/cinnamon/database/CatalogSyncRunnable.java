/*
 * Runs the categories sync, with a CategoriesSyncStep to hear its result, once the catalog step's
 * delay ends.
 */
package com.belleria.cinnamon.database;

class CatalogSyncRunnable implements Runnable {
    final CatalogSyncStep step;
    
    CatalogSyncRunnable(CatalogSyncStep step) {
        this.step = step;
    }
    
    @Override
    public void run() {
        KinveyHelper.syncCategoriesWith(new CategoriesSyncStep(this));
    }
}
