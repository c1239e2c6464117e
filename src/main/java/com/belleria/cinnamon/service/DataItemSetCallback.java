/*
 * Receives the outcome of a Wearable data item write and logs the item's URI when the write
 * succeeded; a failed status produces no output.
 */
package com.belleria.cinnamon.service;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class DataItemSetCallback implements ResultCallback {

    final WearDataListener listener;

    DataItemSetCallback( WearDataListener listener){
        this.listener = listener;
    }

    @Override
    public void onResult(Result result){
        // The cast assumes a DataApi.DataItemResult, as produced by putDataItem, so attaching this
        // callback to any other kind of pending result throws ClassCastException.
        handleDataItemResult((DataApi.DataItemResult) result);
    }

    public void handleDataItemResult(DataApi.DataItemResult dataItemResult){
        if (dataItemResult.getStatus().isSuccess()) {
            Log.d("WearService", "Data item set: " + dataItemResult.getDataItem().getUri());
        }
    }
}
