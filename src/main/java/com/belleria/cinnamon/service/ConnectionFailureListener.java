/*
 * Handles a failed Google Play services client connection by writing the ConnectionResult to the
 * debug log under the WearService tag, with no retry or resolution step.
 */
package com.belleria.cinnamon.service;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {

    final WearService service;

    /**
     * Keeps the owning service passed in at construction.
     */
    ConnectionFailureListener(WearService service){
        this.service = service;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult){
        Log.d("WearService", "onConnectionFailed(): " + connectionResult);
    }
}
