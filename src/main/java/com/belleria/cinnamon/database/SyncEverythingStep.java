/*
 * Listener for the items sync in the full chain: on success it reports "ITEMS" to a non-null
 * callback and schedules ItemsSyncRunnable after min(records × 100, 2500) ms, so 0 records means
 * no wait; failure stops silently.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.util.AppUtils;

final class SyncEverythingStep implements SyncListener {
    final StringListener callback;
    
    SyncEverythingStep(StringListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSynced(int totalSynced) {
        if (callback != null) {
            callback.onResult("ITEMS");
        }
        AppUtils.runDelayed(new ItemsSyncRunnable(this),
                Math.min(totalSynced * 100, 2500));
    }
    
    @Override
    public void onFailed() {
    }
}
