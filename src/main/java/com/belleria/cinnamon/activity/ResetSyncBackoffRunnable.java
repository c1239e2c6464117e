/*
 * Runnable that resets the activity's sync backoff counter to 1, reaching the activity through the
 * receiver that scheduled it.
 */
package com.belleria.cinnamon.activity;

class ResetSyncBackoffRunnable implements Runnable {
    final SyncBroadcastReceiver receiver;

    ResetSyncBackoffRunnable(SyncBroadcastReceiver syncBroadcastReceiver) {
        this.receiver = syncBroadcastReceiver;
    }

    public void run() {
        this.receiver.activity.syncBackoffCount = 1;
    }
}
