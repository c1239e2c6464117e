/*
 * When the Google API client connects, a data listener is attached and a connected-nodes query is
 * sent, with its result going to WearNodesResultCallback. Both helpers get this object so they can
 * reach the activity. Suspension is only logged.
 */
package com.belleria.cinnamon.activity;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

// Registers the data listener and looks for connected nodes once the client connects
class WearConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final ListPagerActivity activity;

    WearConnectionCallbacks(final ListPagerActivity owner) {
        activity = owner;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("ListPagerActivity", "onConnected(): " + connectionHint);
        Wearable.DataApi.addListener(activity.googleApiClient, new WearDataListener(this));
        // The node lookup is asynchronous, so its callback runs later, once the PendingResult
        // completes.
        PendingResult<NodeApi.GetConnectedNodesResult> nodes =
                Wearable.NodeApi.getConnectedNodes(activity.googleApiClient);
        nodes.setResultCallback(new WearNodesResultCallback(this));
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only the suspension cause is logged; the activity's state is not changed.
        Log.d("ListPagerActivity", "onConnectionSuspended(): " + cause);
    }
}
