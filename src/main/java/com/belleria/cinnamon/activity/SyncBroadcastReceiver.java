/*
 * Receives sync-trigger broadcasts and decides whether to sync now or retry later. Each broadcast
 * restarts a 5 s timer that resets the backoff counter, so a quiet period brings the cooldown back
 * to its base. The cooldown is checked against the last successful sync time, and three quarters
 * of it against the last attempt time. If either is too recent, a delayed sync is scheduled
 * instead of syncing now.
 */
package com.belleria.cinnamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.util.CalendarUtils;

class SyncBroadcastReceiver extends BroadcastReceiver {
    final ListPagerActivity activity;

    SyncBroadcastReceiver(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // Removing every callback also drops an earlier reset that is still pending, so only the
        // newest timer survives.
        this.activity.syncHandler.removeCallbacksAndMessages(null);
        this.activity.syncHandler.postDelayed(new ResetSyncBackoffRunnable(this), 5000);
        // Cooldown grows with each broadcast received in a row, capped at 12 times the configured value
        double rate = Math.min(12.0d, Math.max(1.0d, Math.pow((double) this.activity.syncBackoffCount, 2.0d) / 10.0d));
        this.activity.syncBackoffCount++;
        // Worked case with the default 5 s and count 5: rate is max(1, 25/10) = 2.5. That gives a
        // 12500 ms cooldown, a 9375 ms attempt cooldown and a delay of max(3300, 6250) = 6250 ms.
        // Counts 1 to 3 keep the rate at 1.
        long coolDown = (long) (this.activity.preferences.getInt("prefBroadcastReceiverSyncCooldown", 5) * 1000L * rate);
        long attemptCoolDown = (long) (((double) coolDown) * 0.75d);
        int delay = (int) Math.max(3300.0d, coolDown / 2);
        Log.i("ListPagerActivity", rate + "LocalBroadcast sync cooldown is now " + (coolDown / 1000) + "s, runnable delay is " + (delay / 1000) + "s");
        if (DatabaseHelper.getLastModified("prefLastSyncDateMillis") >= CalendarUtils.getNetworkAdjustedTimeMillis() - coolDown) {
            Log.i("ListPagerActivity", "GCM message LocalBroadcast received but DID NOT SYNC as sync succeeded recently, a retry in a few seconds has been scheduled");
            this.activity.scheduleDelayedSync(delay);
        } else if (DatabaseHelper.getLastModified("prefLastSyncAttemptDateMillis") >= CalendarUtils.getNetworkAdjustedTimeMillis() - attemptCoolDown) {
            Log.i("ListPagerActivity", "GCM message LocalBroadcast received but DID NOT SYNC as sync attempted recently, a retry in a few seconds has been scheduled");
            this.activity.scheduleDelayedSync(delay);
        } else {
            Log.i("ListPagerActivity", "GCM message LocalBroadcast received and synced");
            this.activity.startSync();
        }
    }
}
