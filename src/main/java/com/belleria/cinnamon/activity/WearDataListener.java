/*
 * Logs each wearable data change notification; the contents of the event buffer are not examined.
 */
package com.belleria.cinnamon.activity;

import android.util.Log;

import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;

class WearDataListener implements DataApi.DataListener {

    final WearConnectionCallbacks owner;

    WearDataListener(final WearConnectionCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        Log.d("ListPagerActivity", "onDataChanged()");
    }
}
