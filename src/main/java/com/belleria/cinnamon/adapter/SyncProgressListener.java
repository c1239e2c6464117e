/*
 * Sync listener that, on success, schedules SyncReloadRunnable after 100 ms per reported count,
 * capped at 2500 ms; for example, 7 gives 700 ms and 40 gives 2500 ms. Failure does nothing.
 */
package com.belleria.cinnamon.adapter;

import com.belleria.cinnamon.database.SyncListener;
import com.belleria.cinnamon.util.AppUtils;

class SyncProgressListener implements SyncListener {
    final CategorySelectCallback parent;

    SyncProgressListener(CategorySelectCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onSynced(int i) {
        AppUtils.runDelayed(new SyncReloadRunnable(this), Math.min(i * 100, 2500));
    }

    @Override
    public void onFailed() {
    }
}
