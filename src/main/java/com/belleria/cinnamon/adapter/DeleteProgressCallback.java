/*
 * Responds to the catalog sync started after a delete. Each progress report schedules a
 * DatabaseReloadRunnable, while a failure does nothing.
 */
package com.belleria.cinnamon.adapter;

import com.belleria.cinnamon.database.SyncListener;
import com.belleria.cinnamon.util.AppUtils;

class DeleteProgressCallback implements SyncListener {
    final DeleteCategoryCallback parent;

    DeleteProgressCallback(DeleteCategoryCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onSynced(int progress) {
        // The delay is progress × 100 ms, capped at 2500 ms: progress 10 waits 1000 ms, and 30 or
        // more waits 2500 ms.
        AppUtils.runDelayed(new DatabaseReloadRunnable(DeleteProgressCallback.this), Math.min(progress * 100, 2500));
    }
}
