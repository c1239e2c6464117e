/*
 * Final stage of the sync that skips the catalog: runs the bundles sync, which reports to an
 * ExceptCatalogSyncDateStep.
 */
package com.belleria.cinnamon.database;

class ExceptCatalogCategoriesRunnable implements Runnable {
    final ExceptCatalogCategoriesStep step;
    
    ExceptCatalogCategoriesRunnable(ExceptCatalogCategoriesStep step) {
        this.step = step;
    }
    
    @Override
    public void run() {
        KinveyHelper.syncBundles(new ExceptCatalogSyncDateStep(this));
    }
}
