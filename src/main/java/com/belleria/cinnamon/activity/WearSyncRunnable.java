/*
 * Pushes the items returned by DatabaseHelper.getRecentItems(10) to connected wearables through
 * the Wearable Data API. Each non-null item becomes a Record, and the record's fields are written
 * into a data map at the path /buy/ followed by the item's id. The put request goes out through
 * the GoogleApiClient of the owning BuyListDataObserver's activity. Each pending result gets a
 * WearSyncCallback that logs successful writes. Nothing waits for the results, so run returns
 * before the writes finish.
 */
package com.belleria.cinnamon.activity;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.Unit;
import com.belleria.cinnamon.util.NumberFormatter;

import java.util.List;

class WearSyncRunnable implements Runnable {
    final BuyListDataObserver owner;

    WearSyncRunnable(BuyListDataObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<ListItem> itemList = DatabaseHelper.getRecentItems(10);
        for (ListItem item : itemList) {
            // Null entries in the returned list are skipped without sending anything.
            if (item != null) {
                com.belleria.data.Record record = new com.belleria.data.Record();
                record.setId(item.getUuid());
                record.setListId(item.getListId());
                record.setName(item.getName());
                record.setTimestamp(item.getModifiedMs());
                // Only status 3 counts as checked. Statuses 1 and 4 and the deleted flag all mark
                // the record as deleted.
                record.setChecked(item.getStatus() == 3);
                record.setDeleted(item.getStatus() == 1 || item.getStatus() == 4 || item.isDeleted());
                // No unit and no real amount: send an empty amount text
                if (item.getUnit() == Unit.NONE
                        && (item.getAmount() <= 0 || item.getAmount() == 1.00001)) {
                    record.setAmountText("");
                }
                else {
                    // All other items land here, including one with no unit and amount 2. Its text
                    // is the formatted amount, a space, and the unit's toString.
                    record.setAmountText(NumberFormatter.formatDecimal(item.getAmount())
                            + " " + item.getUnit().toString());
                }


                // Wearable data items are keyed by this path, so a later put for the same item id
                // replaces the earlier one.
                PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/buy/"+record.getId());
                dataMapRequest.getDataMap().putString("com.belleria.cinnamon.id",
                        record.getId());
                dataMapRequest.getDataMap().putString("com.belleria.cinnamon.list_id",
                        record.getListId());
                dataMapRequest.getDataMap().putString("com.belleria.cinnamon.name",
                        record.getName());
                dataMapRequest.getDataMap().putString("com.belleria.cinnamon.amount_text",
                        record.getAmountText());
                dataMapRequest.getDataMap().putBoolean("com.belleria.cinnamon.checked",
                        record.isChecked());
                dataMapRequest.getDataMap().putBoolean("com.belleria.cinnamon.deleted",
                        record.isDeleted());
                dataMapRequest.getDataMap().putLong("com.belleria.cinnamon.mod_ms",
                        record.getTimestamp());
                PutDataRequest putDataRequest = dataMapRequest.asPutDataRequest();
                PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi
                        .putDataItem(owner.activity.googleApiClient, putDataRequest);
                // The callback gets the record so its log line can name the item.
                pendingResult.setResultCallback(new WearSyncCallback(this, record));
            }
        }
    }
}
