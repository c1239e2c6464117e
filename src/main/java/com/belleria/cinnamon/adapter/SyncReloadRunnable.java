/*
 * Runnable that calls KinveyHelper.syncCategories when run; SyncProgressListener schedules it
 * after a catalog sync reports success.
 */
package com.belleria.cinnamon.adapter;

import com.belleria.cinnamon.database.KinveyHelper;

class SyncReloadRunnable implements Runnable {
    final SyncProgressListener parent;

    SyncReloadRunnable(SyncProgressListener syncProgressListener) {
        this.parent = syncProgressListener;
    }

    @Override
    public void run() {
        KinveyHelper.syncCategories();
    }
}
