/*
 * Second stage of the full sync: runs the multilists sync and reports the result to a
 * MultilistsSyncStep.
 */
package com.belleria.cinnamon.database;

class ItemsSyncRunnable implements Runnable {
    final SyncEverythingStep step;
    
    ItemsSyncRunnable(SyncEverythingStep step) {
        this.step = step;
    }
    
    public void run() {
        KinveyHelper.syncMultilistsWith(new MultilistsSyncStep(this));
    }
}
