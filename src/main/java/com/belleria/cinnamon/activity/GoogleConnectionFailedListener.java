/*
 * Logs each failed Google API client connection of ListPagerActivity at debug level, with the
 * ConnectionResult's text. No retry or user message follows.
 */
package com.belleria.cinnamon.activity;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class GoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final ListPagerActivity activity;

    GoogleConnectionFailedListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("ListPagerActivity", "onConnectionFailed(): " + connectionResult);
    }
}
