/*
 * Reloads the selected list after every successful sync, whatever the synced count is. Sync
 * failures are ignored.
 */
package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.database.SyncListener;

class CountChangeListener implements SyncListener {
    final ListPagerActivity activity;

    CountChangeListener(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSynced(int count) {
        this.activity.loadSelectedList();
    }

    @Override
    public void onFailed() {
    }
}
