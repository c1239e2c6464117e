/*
 * Once the Google API client connects, publishes every shopping list to the Wearable data layer as
 * one data item per list at the path /multilists/ followed by the list id. Each item carries a
 * network-adjusted timestamp, the list's id, name and sort value, and a flag telling whether it is
 * the list saved as active in default shared preferences. The database and Kinvey helpers are set
 * up first, then each put is sent asynchronously through the service's apiClient with a
 * SyncDataItemCallback that logs success. A suspended connection is only logged.
 */
package com.belleria.cinnamon.service;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.util.CalendarUtils;

import java.util.ArrayList;

class MultiListSyncCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final WearService service;

    MultiListSyncCallbacks( WearService service){
        this.service = service;
    }

    @Override
    public void onConnected(Bundle connectionHint){
        Log.d("WearService", "onConnected(): " + connectionHint);
        // Sets up the database singleton and the Kinvey helper with the service context before any
        // list is fetched.
        DatabaseHelper.getInstance(service);
        KinveyHelper.init(service);

        ArrayList<ShoppingList> lists = ListManager.getLists();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
        // With no stored preference this default is what each list id is compared against below.
        String activeListId = prefs.getString("prefItemListName", "");

        for(ShoppingList list : lists){
            PutDataMapRequest dataMap = PutDataMapRequest.create("/multilists/" + list.getId());

            // The timestamp changes on every sync, so each put differs from the stored item and
            // the data layer sees it as a change even when the list itself is unchanged.
            dataMap.getDataMap().putLong("current_time_ms", CalendarUtils.getNetworkAdjustedTimeMillis());
            dataMap.getDataMap().putString("com.belleria.cinnamon.multilist_id", list.getId());
            dataMap.getDataMap().putString("com.belleria.cinnamon.multilist_name", list.getListName());
            dataMap.getDataMap().putInt("com.belleria.cinnamon.multilist_sort_value", list.getValue());

            // A list is flagged true only when its id equals the stored id; e.g. stored id a1 with
            // lists a1 and b2 gives a1 true and b2 false.
            if(list.getId().equals(activeListId)){
                dataMap.getDataMap().putBoolean("com.belleria.cinnamon.multilist_is_active_one", true);
            }else{
                dataMap.getDataMap().putBoolean("com.belleria.cinnamon.multilist_is_active_one", false);
            }

            PutDataRequest dataRequest = dataMap.asPutDataRequest();
            PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(service.apiClient, dataRequest);

            pendingResult.setResultCallback(new SyncDataItemCallback(this));
        }
    }


    @Override
    public void onConnectionSuspended(int cause){
        Log.d("WearService", "onConnectionSuspended(): " + cause);
    }
}
