/*
 * Turns push messages delivered through its push-service base class into a refresh of the data.
 * onMessage is a chain of early returns: the user must be logged in with syncing enabled, and the
 * message's first "/"-separated part must match neither this device's user id nor its dummy push
 * id. No other message may have been accepted within the last second. An accepted message becomes
 * a local broadcast when some client is bound, or an expedited manual SyncAdapter sync otherwise,
 * and the bind callbacks keep the isBound flag that makes this choice.
 */
package com.belleria.cinnamon.service;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.receiver.GCMReceiver;
import com.belleria.cinnamon.util.CalendarUtils;
import com.kinvey.android.push.KinveyGCMService;

import java.util.UUID;

public class GCMService extends KinveyGCMService {

    /**
     * Set by onBind and onRebind and cleared by onUnbind; onMessage reads it to choose between the
     * local broadcast and a SyncAdapter sync.
     */
    private boolean isBound = false;

    public void onMessage(String message) {
        Log.i("GCMService", "GCM onMessage() BEGIN");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        /* Make sure sync conditions are met */
        KinveyHelper.init(GCMService.this);
        // prefSyncingEnabled defaults to true, so syncing counts as enabled until the preference
        // is written as false.
        if (!KinveyHelper.isUserLoggedIn2() || !preferences.getBoolean("prefSyncingEnabled", true)) {
            Log.i("GCMService", "onMessage() stopped due to sync conditions not being met");
            return;
        }

        // For "abc/123", userId becomes "abc", and a message without "/" becomes userId whole. The
        // second part is only test-parsed: its value is discarded and a failure is only logged, so
        // processing continues.
        String[] messageParts = message.split("/");
        String userId = "";
        if (messageParts.length >= 1) { userId = messageParts[0]; }
        if (messageParts.length >= 2) { try { Long.parseLong(messageParts[1]); } catch (Exception e) { Log.e("GCMService", "Error trying to call parseLong() on GCM message", e); } }

        /* Make sure message didn't come from this device */
        String kinveyUserId = preferences.getString("prefUserId", "AD()UFJ");
        // Drops messages whose first part equals the stored prefUserId; per the log, these come
        // from saves this device made.
        if (kinveyUserId.equals(userId)) {
            Log.i("GCMService", "GCM ignore because it was for an item save that this device initiated");
            return;
        }

        /* Make sure message isn't the dummy push sent by this device */
        String gcmPushIdItemUuid = preferences.getString("prefDummyItemToSendPushNotifId", UUID.randomUUID().toString());
        // When the dummy-push preference is unset, a freshly generated random UUID is compared
        // instead, so this check then matches practically nothing.
        if (gcmPushIdItemUuid.equals(userId)) {
            Log.i("GCMService", "GCM ignored because it is the dummy push sent by this device");
            return;
        }

        /* Make sure duplicate GCMs does not trigger multiple syncs */
        DatabaseHelper.getInstance(this);
        long lastGcmTime = DatabaseHelper.getLastModified("keyLastGcmMessage");
        long currentTime = CalendarUtils.getNetworkAdjustedTimeMillis();
        // With the last accepted message at 10,000 ms, one at 10,800 ms (a gap of 800) is dropped,
        // and one at 11,200 ms (a gap of 1,200) is accepted and touches the key. Touching the key
        // before syncing means a burst arriving within one second yields one refresh.
        if (currentTime - lastGcmTime > 1000) {
            DatabaseHelper.touchLastModified("keyLastGcmMessage");
        } else {
            Log.i("GCMService", "GCM ignored because a gcm has already been processed within the last 1s");
            return;
        }

        if (this.isBound) {
            /* Something is bound to this service, let it refresh through a local broadcast */
            Log.i("GCMService", "GCMService is bound to an activity, sent a local broadcast instead of syncing");
            // No SyncAdapter sync is requested on this path; only receivers registered with
            // LocalBroadcastManager for this action react.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("GcmServiceRequestSyncLocalBroadcast"));
        } else {
            /* Nothing bound to this service, start a SyncAdapter sync */
            Log.i("GCMService", "GCMService is not bound to any activities, SyncAdapter sync requested");
            Bundle bundle = new Bundle();
            // The expedited and manual extras ask the sync framework to run this sync promptly,
            // regardless of backoff and auto-sync settings.
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            bundle.putString("Source", "GCM");
            ContentResolver.requestSync(null, "com.belleria.cinnamon.provider", bundle);
        }
    }

    public void onError(String error) {}
    public void onDelete(String message) {}
    public void onRegistered(String registrationId) {}
    public void onUnregistered(String registrationId) {}
    /**
     * Names GCMReceiver, the receiver that routes push intents to this service.
     */
    public Class getReceiver() {
        return GCMReceiver.class;
    }

    @Override
    public IBinder onBind(Intent intent) {
        this.isBound = true;
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when a client binds again, which sets
        // isBound back to true.
        this.isBound = false;
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        this.isBound = true;
        super.onRebind(intent);
    }

}
