/*
 * Runnable that only calls KinveyHelper.syncCategories when run, and keeps a reference to the
 * DeleteProgressCallback that created it.
 */
package com.belleria.cinnamon.adapter;

import com.belleria.cinnamon.database.KinveyHelper;

class DatabaseReloadRunnable implements Runnable {
    final DeleteProgressCallback parent;

    DatabaseReloadRunnable(DeleteProgressCallback callback) {
        this.parent = callback;
    }

    @Override
    public void run() {
        KinveyHelper.syncCategories();
    }
}
