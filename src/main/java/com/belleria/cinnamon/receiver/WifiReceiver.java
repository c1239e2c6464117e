/*
 * Requests a sync of the "com.belleria.cinnamon.provider" authority when a network-state broadcast
 * reports a connected network. The request passes no account and a bundle tagged with its source.
 */
package com.belleria.cinnamon.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

public class WifiReceiver extends BroadcastReceiver {

    public void onReceive(final Context context, Intent intent) {
        Log.i("WifiReceiver", "Wifi State Change Broadcast Receiver");

        // Wifi state is in Intent extras
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // getParcelableExtra returns null when the broadcast lacks the extra, so only a present
        // and connected NetworkInfo leads to a sync request.
        if ((networkInfo != null) && (networkInfo.isConnected())) {
            Log.i("WifiReceiver", "Wifi is connected, requesting SyncAdapter sync");
            Bundle bundle = new Bundle();
            // GCMService stores "GCM" under the same "Source" key, so this value tells the two
            // requesters apart.
            bundle.putString("Source", "WifiReceiver");
            ContentResolver.requestSync(null, "com.belleria.cinnamon.provider", bundle);
        }
    }

}
