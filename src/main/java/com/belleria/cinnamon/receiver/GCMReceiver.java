/*
 * Routes incoming push broadcasts to GCMService. Intents whose "from" extra is "google.com/iid"
 * are only logged. Every other intent is retargeted at GCMService in this package and started with
 * startWakefulService, which holds a wake lock while the service starts, and then the broadcast
 * result is set to OK.
 */
package com.belleria.cinnamon.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.belleria.cinnamon.service.GCMService;

public class GCMReceiver extends WakefulBroadcastReceiver {

    public void onReceive(final Context context, final Intent intent) {
        if ("google.com/iid".equals(intent.getStringExtra("from"))) {
            Log.i("GCMReceiver", "onReceive() got an intent from \"google.com/iid\", you have decided to ignore it");
        } else {
            ComponentName comp = new ComponentName(context.getPackageName(), GCMService.class.getName());
            startWakefulService(context, intent.setComponent(comp));
            setResultCode(Activity.RESULT_OK);
        }
    }

}
