/*
 * Result callback for a wearable data-item write. It casts the result to DataApi.DataItemResult.
 * On a successful status it logs the record's name and the data item's URI under the
 * ListPagerActivity tag. Failed writes produce no log line.
 */
package com.belleria.cinnamon.activity;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class WearSyncCallback implements ResultCallback {
    final WearSyncRunnable syncTask;
    final com.belleria.data.Record item;

    WearSyncCallback(WearSyncRunnable syncTask, com.belleria.data.Record item) {
        this.syncTask = syncTask;
        this.item = item;
    }

    @Override
    public void onResult(Result result) {
        logResult((DataApi.DataItemResult) result);
    }

    public void logResult(DataApi.DataItemResult dataItemResult) {
        if (dataItemResult.getStatus().isSuccess()) {
            Log.i("ListPagerActivity", "Data item (" + item.getName()
                    + ") set: " + dataItemResult.getDataItem().getUri());
        }
    }
}
