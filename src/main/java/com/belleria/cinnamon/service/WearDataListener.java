/*
 * Sends the phone's list items to a wearable once the GoogleApiClient that WearService built for a
 * "wearable_data_request" connects. onConnected loads every item through DatabaseHelper and orders
 * them with WearService.sortItems so the stored sort preference applies. Each item is converted
 * into a Record and written as a data item under "/buy/<id>", with its position, flags, amount
 * text and timestamps. Each put reports to a DataItemSetCallback.
 */
package com.belleria.cinnamon.service;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.Unit;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.NumberFormatter;

import java.util.ArrayList;

class WearDataListener implements GoogleApiClient.ConnectionCallbacks {

    /**
     * The owning service: its apiClient field is read at each put, and its sortItems applies the
     * ordering.
     */
    final WearService wearService;

    WearDataListener(WearService wearService) {
        this.wearService = wearService;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("WearService", "onConnected(): " + connectionHint);

        // Called for its effect on the static helper before the static getAllItems call, the same
        // order WearService and GCMService use.
        DatabaseHelper.getInstance(wearService);
        ArrayList<ListItem> items = DatabaseHelper.getAllItems();
        wearService.sortItems(items);

        // sortValue counts 1, 2, 3 and so on, giving the watch each item's position in the phone's
        // order.
        int sortValue = 0;
        for (ListItem item : items) {
            sortValue = sortValue + 1;

            com.belleria.data.Record record = new com.belleria.data.Record();
            record.setId(item.getUuid());
            record.setListId(item.getListId());
            record.setName(item.getName());
            record.setTimestamp(item.getModifiedMs());
            // Status 3 maps to checked, while status 1, status 4 or the item's deleted flag map to
            // deleted. WearService writes back only status 3 or 2, taken from the checked flag.
            record.setChecked(item.getStatus() == 3);
            record.setDeleted(item.getStatus() == 1 || item.getStatus() == 4 || item.isDeleted());
            // Amount text is empty only for unit NONE with an amount of at most 0 or exactly
            // 1.00001. Otherwise it is formatDecimal plus a space and the unit text, so 2.5 with a
            // unit gives "2.5 " followed by the unit. A near-zero amount with a unit yields just a
            // space and the unit, because formatDecimal returns "" there.
            if (item.getUnit() == Unit.NONE && (item.getAmount() <= 0 || item.getAmount() == 1.00001)) {
                record.setAmountText("");
            } else {
                record.setAmountText(NumberFormatter.formatDecimal(item.getAmount()) + " " + item.getUnit().toString());
            }

            // The "/buy/" prefix is the path WearService.onDataChanged accepts, so changes the
            // watch makes to these items come back there.
            PutDataMapRequest putDataMapReq = PutDataMapRequest.create("/buy/" + record.getId());
            putDataMapReq.getDataMap().putString("com.belleria.cinnamon.id", record.getId());
            putDataMapReq.getDataMap().putString("com.belleria.cinnamon.list_id", record.getListId());
            putDataMapReq.getDataMap().putString("com.belleria.cinnamon.name", record.getName());
            putDataMapReq.getDataMap().putString("com.belleria.cinnamon.amount_text", record.getAmountText());
            putDataMapReq.getDataMap().putBoolean("com.belleria.cinnamon.checked", record.isChecked());
            putDataMapReq.getDataMap().putBoolean("com.belleria.cinnamon.deleted", record.isDeleted());
            putDataMapReq.getDataMap().putLong("com.belleria.cinnamon.mod_ms", record.getTimestamp());
            putDataMapReq.getDataMap().putInt("com.belleria.cinnamon.item_incrementing_sort_value", sortValue);

            // A fresh timestamp on every put makes the data differ from the last put at the same
            // path, even when the item itself is unchanged.
            putDataMapReq.getDataMap().putLong("current_time_ms", CalendarUtils.getNetworkAdjustedTimeMillis());

            PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
            // Uses whatever client wearService.apiClient holds at this moment.
            PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(wearService.apiClient, putDataReq);
            pendingResult.setResultCallback(new DataItemSetCallback(this));
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("WearService", "onConnectionSuspended(): " + cause);
    }

}
