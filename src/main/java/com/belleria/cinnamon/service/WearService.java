/*
 * Receives Wear data layer events and messages on the phone. onDataChanged applies check-state
 * changes the watch made to "/buy/" items when they are newer than the local copy, saves them
 * locally and through KinveyHelper, and posts a CategoriesChangedEvent. onMessageReceived answers
 * a request path by building and connecting a new GoogleApiClient whose connection callbacks send
 * the data. sortItems orders items by the stored sort preference for WearDataListener.
 */
package com.belleria.cinnamon.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ListItemComparator;
import com.belleria.cinnamon.items.NameComparator;
import com.belleria.cinnamon.items.NewestFirstComparator;
import com.belleria.cinnamon.items.OldestFirstComparator;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.model.CategoriesChangedEvent;
import com.belleria.cinnamon.util.SortHelper;
import com.belleria.cinnamon.util.SortValueComparator;

import java.util.ArrayList;
import java.util.Collections;

public class WearService extends WearableListenerService {
    /**
     * Package-private so WearDataListener can read it; onMessageReceived replaces it on each
     * recognised request.
     */
    GoogleApiClient apiClient;

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);
        Log.d("WearService", "onDataChanged()");
        for (DataEvent dataEvent : dataEvents) {
            if (dataEvent.getType() == DataEvent.TYPE_CHANGED) {
                DataItem item = dataEvent.getDataItem();
                // Only paths written by WearDataListener are handled; other changed items and all
                // deleted events are ignored.
                if (item.getUri().getPath().startsWith("/buy/")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(item);
                    com.belleria.data.Record record = new com.belleria.data.Record();
                    DataMap dataMap = dataMapItem.getDataMap();
                    record.setId(dataMap.getString("com.belleria.cinnamon.id"));
                    record.setListId(dataMap.getString("com.belleria.cinnamon.list_id"));
                    record.setName(dataMap.getString("com.belleria.cinnamon.name"));
                    record.setChecked(dataMap.getBoolean("com.belleria.cinnamon.checked"));
                    record.setDeleted(dataMap.getBoolean("com.belleria.cinnamon.deleted"));
                    record.setTimestamp(dataMap.getLong("com.belleria.cinnamon.mod_ms"));
                    record.setAmountText(dataMap.getString("com.belleria.cinnamon.amount_text"));
                    // Records flagged deleted are not applied, and an id with no local item
                    // (getItemById returns null) is skipped.
                    if (!record.isDeleted()) {
                        DatabaseHelper.getInstance(this);
                        ListItem listItem = DatabaseHelper.getItemById(record.getId());
                        // The newer timestamp wins: a watch timestamp of 5,000 over a local 4,000
                        // is applied. Equal timestamps are not applied, so an echo of the phone's
                        // own put, which carries the item's modifiedMs, changes nothing.
                        if (listItem != null && record.getTimestamp() > listItem.getModifiedMs()) {
                            // Only the check state travels back: checked gives status 3 and
                            // unchecked gives status 2, replacing whatever status the item had.
                            listItem.setStatus(record.isChecked() ? 3 : 2);
                            listItem.setModifiedMs(record.getTimestamp());
                            DatabaseHelper.updateItem(listItem);

                            KinveyHelper.init(WearService.this);
                            // KinveyHelper.init comes before the save, the same order GCMService
                            // uses before its KinveyHelper calls.
                            KinveyHelper.saveListItem(listItem);
                            // The max keeps the stored time from moving back: a stored 9,000 with
                            // a record time of 7,000 stays 9,000.
                            DatabaseHelper.insertLastModified("prefSideListLastModifyTime", Math.max(DatabaseHelper.getLastModified("prefSideListLastModifyTime"), record.getTimestamp()));

                            // Posted after the local and KinveyHelper saves, so subscribers see
                            // the updated item.
                            de.greenrobot.event.EventBus.getDefault().post(new CategoriesChangedEvent());
                        }
                    }
                }
            } else if (dataEvent.getType() == DataEvent.TYPE_DELETED) {

            }
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        Log.i("WearService", "onMessageReceived()" + messageEvent.getPath());
        // A new client is built on each request. WearDataListener reads apiClient from this
        // service, so the field must be assigned before connect(). The client it replaces is let
        // go once it has connected, and so has sent; one still connecting is left to send.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
        // A path matching neither request leaves apiClient as it was, after the disconnect above
        // if that client was connected.
        if (messageEvent.getPath().equals("wearable_data_request")) {
            apiClient = new GoogleApiClient.Builder(this, new WearDataListener(this), new ConnectionFailureLogger(this))
                    .addApi(Wearable.API)
                    .build();
            apiClient.connect();
        } else if (messageEvent.getPath().equals("wearable_multilist_request")) {
            apiClient = new GoogleApiClient.Builder(this, new MultiListSyncCallbacks(this), new ConnectionFailureListener(this))
                    .addApi(Wearable.API)
                    .build();
            apiClient.connect();
        }
    }

    public void sortItems(ArrayList<ListItem> items) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing prefSortMethod reads as 0 before SortOrder.fromValue maps it.
        switch (SortOrder.fromValue(preferences.getInt("prefSortMethod", 0))) {
            // An empty list is left as it is. Only the first item's value is tested; if it is 0,
            // spreadSortValues first assigns rising values in the current list order, so the sort
            // that follows keeps that order.
            case MANUAL:
                if (items.size() > 0) {
                    ListItem item = items.get(0);
                    if (item.getValue() == 0) {
                        SortHelper.spreadSortValues(items);
                        Collections.sort(items, new SortValueComparator());
                    } else {
                        Collections.sort(items, new SortValueComparator());
                    }
                }
                break;
            case ALPHABETICAL:
                // Collections.sort is stable, so in each chain the last comparator decides and the
                // earlier ones break its ties. Here name decides first, and sort value orders
                // items with equal names.
                Collections.sort(items, new SortValueComparator());
                Collections.sort(items, new NameComparator());
                break;
            case CATEGORY:
                // ListItemComparator decides first, then sort value, then newest first, then name.
                Collections.sort(items, new NameComparator());
                Collections.sort(items, new NewestFirstComparator());
                Collections.sort(items, new SortValueComparator());
                Collections.sort(items, new ListItemComparator());
                break;
            case NEWER_FIRST:
                // Newest first, with ties broken by sort value.
                Collections.sort(items, new SortValueComparator());
                Collections.sort(items, new NewestFirstComparator());
                break;
            case OLDER_FIRST:
                // Oldest first, with ties broken by sort value.
                Collections.sort(items, new SortValueComparator());
                Collections.sort(items, new OldestFirstComparator());
                break;
            default:
                // Any other order uses ListItemComparator alone, with no tie-breaker.
                Collections.sort(items, new ListItemComparator());
                break;
        }
    }

}
