// Stand-in for the Kinvey SDK GCM push (com.kinvey.android.push.GCMPush): there is no Google Cloud
// Messaging here, so it only remembers in the app's preferences whether push was initialised. No
// messages are sent; GCMService still runs when a GCM intent is delivered to GCMReceiver.
package com.kinvey.android.push;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class GCMPush extends AbstractPush {

    private final SharedPreferences preferences;

    public GCMPush(Context context) {
        preferences = context.getSharedPreferences("kinvey_local_push", Context.MODE_PRIVATE);
    }

    @Override
    public AbstractPush initialize(Application application) {
        preferences.edit().putBoolean("enabled", true).apply();
        return this;
    }

    @Override
    public boolean isPushEnabled() {
        return preferences.getBoolean("enabled", false);
    }

    @Override
    public void disablePush() {
        // Only clears the flag; the SDK's disablePush also unregisters the device from GCM.
        preferences.edit().putBoolean("enabled", false).apply();
    }
}
