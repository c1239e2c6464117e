// Stand-in for Google Play services Wearable: WearableListenerService. WearableHub finds the
// subclasses the manifest declares for com.google.android.gms.wearable.BIND_LISTENER, creates one
// of each on the main thread with the application context and hands it data events and messages.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, while the real service returns its binder for the BIND_LISTENER action.
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    final void attachForHub(Context base) {
        attachBaseContext(base);
        onCreate();
    }
}
