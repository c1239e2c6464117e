/*
 * Follows a completed minimum cloud sync with a sync of multiple lists; a failed sync does nothing
 * further here.
 */
package com.belleria.cinnamon.adapter;

import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.database.SyncListener;

class SyncCompletionListener implements SyncListener{
    final CloudSyncAdapter owner;
    SyncCompletionListener(CloudSyncAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onSynced(int result) {
        KinveyHelper.syncMultilists();
    }

    @Override
    public void onFailed() {

    }
}
