/*
 * Fifth stage of the full sync: runs the bundles sync and has a SyncDateStep hear the result.
 */
package com.belleria.cinnamon.database;

class CategoriesSyncRunnable implements Runnable {
    final CategoriesSyncStep step;
    
    CategoriesSyncRunnable(CategoriesSyncStep step) {
        this.step = step;
    }
    
    public void run() {
        KinveyHelper.syncBundles(new SyncDateStep(this));
    }
}
