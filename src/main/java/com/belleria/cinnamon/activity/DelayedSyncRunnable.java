/*
 * Starts a sync when run, unless an attempt was made within the last second by the
 * network-adjusted clock.
 */
package com.belleria.cinnamon.activity;

import android.util.Log;

import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.util.CalendarUtils;

class DelayedSyncRunnable implements Runnable {
    final ListPagerActivity activity;

    DelayedSyncRunnable(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("ListPagerActivity", "Delayed Sync Runnable executed");
        // For example, a last attempt at 10,000 ms and a current time of 10,800 ms give 800, which
        // is not above 1000, so no sync starts. At 11,500 ms the sync runs.
        if (CalendarUtils.getNetworkAdjustedTimeMillis() - DatabaseHelper.getLastModified("prefLastSyncAttemptDateMillis") > 1000L) {
            Log.i("ListPagerActivity", "Delayed Sync Ran");
            this.activity.startSync();
        } else {
            Log.i("ListPagerActivity", "Delayed Sync Didn't Run");
        }

    }
}
