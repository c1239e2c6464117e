// Stand-in for the Kinvey SDK GCM service (com.kinvey.android.push.KinveyGCMService): an
// IntentService that hands a GCM intent to the subclass: a registration result to onRegistered,
// onUnregistered or onError, a deleted-messages notice to onDelete, any other message's "msg" extra
// to onMessage. It then releases the wake lock taken by the WakefulBroadcastReceiver that started it.
package com.kinvey.android.push;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public abstract class KinveyGCMService extends IntentService {

    public KinveyGCMService() {
        super("KinveyGCMService");
    }

    public abstract void onMessage(String message);

    public abstract void onError(String error);

    public abstract void onDelete(String message);

    public abstract void onRegistered(String registrationId);

    public abstract void onUnregistered(String registrationId);

    public abstract Class getReceiver();

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        try {
            if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
                if (intent.getStringExtra("error") != null) {
                    onError(intent.getStringExtra("error"));
                } else if (intent.getStringExtra("unregistered") != null) {
                    onUnregistered(intent.getStringExtra("unregistered"));
                } else {
                    onRegistered(intent.getStringExtra("registration_id"));
                }
            } else if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                onDelete(intent.getStringExtra("total_deleted"));
            } else {
                onMessage(intent.getStringExtra("msg"));
            }
        } finally {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }
}
