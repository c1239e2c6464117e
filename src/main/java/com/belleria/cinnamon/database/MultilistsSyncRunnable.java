/*
 * Third stage of the full sync: runs the catalog sync, with a CatalogSyncStep hearing the result.
 */
package com.belleria.cinnamon.database;

class MultilistsSyncRunnable implements Runnable {
    final MultilistsSyncStep step;
    
    MultilistsSyncRunnable(MultilistsSyncStep step) {
        this.step = step;
    }
    
    @Override
    public void run() {
        KinveyHelper.syncCatalogWith(new CatalogSyncStep(this));
    }
}
