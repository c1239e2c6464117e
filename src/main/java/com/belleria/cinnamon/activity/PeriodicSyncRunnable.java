/*
 * Each run starts a sync if more than interval ms have passed since the last attempt by the
 * network-adjusted clock. It then schedules the next run with the same interval, so the chain
 * continues whether or not a sync started.
 */
package com.belleria.cinnamon.activity;

import android.util.Log;

import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.util.CalendarUtils;

class PeriodicSyncRunnable implements Runnable {
    final long interval;
    final ListPagerActivity activity;

    PeriodicSyncRunnable(ListPagerActivity activity, long interval) {
        this.activity = activity;
        this.interval = interval;
    }

    @Override
    public void run() {
        Log.i("ListPagerActivity", "Periodic Sync Runnable executed");
        // For example, with an interval of 60,000 and the last attempt 45,000 ms ago, this round
        // is skipped. At 61,000 ms ago a sync starts.
        if (CalendarUtils.getNetworkAdjustedTimeMillis() - DatabaseHelper.getLastModified("prefLastSyncAttemptDateMillis") > this.interval) {
            Log.i("ListPagerActivity", "Periodic Sync Ran");
            this.activity.startSync();
        } else {
            Log.i("ListPagerActivity", "Periodic Sync Didn't Run");
        }

        // Schedule the next run
        this.activity.schedulePeriodicSync(this.interval);
    }
}
