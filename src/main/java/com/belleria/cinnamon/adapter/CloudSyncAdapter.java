/*
 * Decides on each sync pass the framework runs whether to sync with the cloud now. It first sets
 * up the local database helper and re-initialises the cloud helper, then branches on the "Source"
 * extra. A "GCM" request syncs only when there are unsynced local items. A "WifiReceiver" request
 * runs a catalog-or-full sync once the last sync and the last attempt are both old enough. A pass
 * with no source applies an interval from preferences plus a wifi-or-six-hours rule. Minimum syncs
 * report back through SyncCompletionListener.
 */
package com.belleria.cinnamon.adapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.CalendarUtils;

public class CloudSyncAdapter extends AbstractThreadedSyncAdapter {

    ContentResolver contentResolver;
    Context context;

    public CloudSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        contentResolver = context.getContentResolver();
        this.context = context;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {

        // The returned instance is unused; the call comes before the static DatabaseHelper calls
        // below.
        DatabaseHelper.getInstance(getContext());
        // Resetting before init makes each pass start the cloud helper afresh with this context.
        KinveyHelper.reset();
        KinveyHelper.init(getContext());

        Log.i("SyncAdapter", "onPerformSync() ran");

        //Check if what caused the sync should be run
        if (extras.getString("Source") != null) {
            // Sources other than "GCM" and "WifiReceiver" fall through and do nothing.
            String source = extras.getString("Source");
            Log.i("SyncAdapter", "Sync Requested from " + source);
            if (source.equals("GCM")) {
                syncIfChanged();
            } else if (source.equals("WifiReceiver")) {
                // 1 * 15 * 60000 is 900,000 ms, so wifi needs 15 minutes since the last sync and
                // over 5 seconds since the last attempt, or nothing runs.
                if (CalendarUtils.getNetworkAdjustedTimeMillis() - DatabaseHelper.getLastModified("prefLastSyncDateMillis") > 1 * 15 * 60000 && (CalendarUtils.getNetworkAdjustedTimeMillis() - DatabaseHelper.getLastModified("prefLastSyncAttemptDateMillis") > 5000)) {
                    Log.i("SyncAdapter", "Sync attempted from wifi being connected");
                    KinveyHelper.syncCatalogOrEverything();
                } else {
                    Log.i("SyncAdapter", "Sync did not run from wifi being connected as recently run");
                }
            }
        } else {
            // The preference is in minutes and defaults to 180; multiplied by 60 it becomes 10,800
            // seconds.
            int cloudSyncFrequencySecs = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("prefCloudSyncFrequencyMins", 3 * 60) * 60;
            // The threshold is half the interval: 10,800 / 2 * 1000 gives 5,400,000 ms (90
            // minutes) at the default. The integer division comes first, so an odd second count
            // loses half a second. At least 10 seconds must also pass since the last attempt.
            if (CalendarUtils.getNetworkAdjustedTimeMillis() - DatabaseHelper.getLastModified("prefLastSyncDateMillis") > (cloudSyncFrequencySecs / 2 * 1000L) &&
                    (CalendarUtils.getNetworkAdjustedTimeMillis() - DatabaseHelper.getLastModified("prefLastSyncAttemptDateMillis") > 1 * 10000))
            {
                if (AppUtils.isConnectedToWifi(getContext())){
                    Log.i("SyncAdapter", "Periodic Sync Started since we are connected to wifi");
                    startCloudSync();
                } else if (CalendarUtils.getNetworkAdjustedTimeMillis() - DatabaseHelper.getLastModified("prefLastSyncDateMillis") > 1 * 60 * 60 * 6 * 1000) {
                    Log.i("SyncAdapter", "Periodic Sync Started since we are not connected to wifi but hasn't synced in over 6 hours");
                    startCloudSync();
                } else {
                    Log.i("SyncAdapter", "Periodic Sync Skipped due to not being on wifi and/or has synced in the last 6 hours");
                }
            }
            else {
                Log.i("SyncAdapter", "Periodic Sync requested but did run as synced less than 45 mins ago");
            }
        }
    }

    /**
     * Starts a sync only when DatabaseHelper reports local items not yet synced.
     */
    public void syncIfChanged(){
        if (DatabaseHelper.hasUnsyncedItems()){
            Log.i("SyncAdapter", "Syncing Began");
            startCloudSync();
        } else{
            Log.i("SyncAdapter", "Syncing did not run as there are no upstream changes");
        }
    }

    public void startCloudSync(){
        // SyncCompletionListener, holding this adapter, receives the outcome of the minimum sync.
        KinveyHelper.syncMinimum(new SyncCompletionListener(this));
    }
}
