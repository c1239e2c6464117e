/*
 * On a successful multilists sync, schedules MultilistsSyncRunnable after min(records × 100, 2500)
 * ms, so 5 records wait 500 ms; a failure stops the full sync here.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.util.AppUtils;

class MultilistsSyncStep implements SyncListener {
    final ItemsSyncRunnable runnable;
    
    MultilistsSyncStep(ItemsSyncRunnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public void onSynced(int totalSynced) {
        AppUtils.runDelayed(new MultilistsSyncRunnable(this),
                Math.min(totalSynced * 100, 2500));
    }
    
    @Override
    public void onFailed() {}
}
