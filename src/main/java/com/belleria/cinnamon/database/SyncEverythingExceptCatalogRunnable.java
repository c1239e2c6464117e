/*
 * Catalog-free stage after items: runs the multilists sync, with an ExceptCatalogMultilistsStep
 * listening.
 */
package com.belleria.cinnamon.database;

class SyncEverythingExceptCatalogRunnable implements Runnable {
    final SyncEverythingExceptCatalogStep step;
    
    SyncEverythingExceptCatalogRunnable(SyncEverythingExceptCatalogStep step) {
        this.step = step;
    }
    
    public void run() {
        KinveyHelper.syncMultilistsWith(new ExceptCatalogMultilistsStep(this));
    }
}
