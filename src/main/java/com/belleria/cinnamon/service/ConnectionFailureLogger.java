/*
 * Reports a failed Google API client connection as one debug log line tagged WearService,
 * including the ConnectionResult text; the connection is neither retried nor resolved here.
 */
package com.belleria.cinnamon.service;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionFailureLogger implements GoogleApiClient.OnConnectionFailedListener {

    final WearService service;

    ConnectionFailureLogger(WearService service){
        this.service = service;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult){
        Log.d("WearService", "onConnectionFailed(): " + connectionResult);
    }
}
