/*
 * Logs the URI of a Wearable data item once its put succeeds, for the per-list writes issued while
 * syncing lists; an unsuccessful result is ignored.
 */
package com.belleria.cinnamon.service;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class SyncDataItemCallback implements ResultCallback {

    final MultiListSyncCallbacks owner;

    SyncDataItemCallback(MultiListSyncCallbacks owner){
        this.owner = owner;
    }


    @Override
    public void onResult(Result result){
        // The cast assumes a DataApi.DataItemResult, as returned by putDataItem.
        handleDataItemResult((DataApi.DataItemResult) result);
    }

    public void handleDataItemResult(DataApi.DataItemResult dataItemResult){
        if (dataItemResult.getStatus().isSuccess()) {
            Log.d("WearService", "Data item set: " + dataItemResult.getDataItem().getUri());
        }
    }
}
