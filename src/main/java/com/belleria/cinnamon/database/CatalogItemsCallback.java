package com.belleria.cinnamon.database;

import android.util.Base64;
import android.util.Log;

import com.belleria.cinnamon.items.CatalogItem;
import com.kinvey.android.callback.KinveyListCallback;

/**
 * Kinvey Callback wrapper for CatalogItems queries
 * 
 */
final class CatalogItemsCallback implements KinveyListCallback {

	/**
	 * Private listener to perform the callback with
	 */
	final CatalogItemsListener listener;
	
	/**
	 * Construct the wrapper with the passed listener for callback
	 * @param listener Listener to callback with
	 */
	CatalogItemsCallback(CatalogItemsListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Both success overloads go through handleItems, so decoding, counting and logging happen once
	 * per fetch.
	 */
	@Override
	public void onSuccess(Object result) {
		handleItems((CatalogItem[]) result);
	}

	@Override
	public void onSuccess(Object[] result) {
		handleItems((CatalogItem[]) result);
	}
	
	/**
	 * Handler to handle the query results by replacing invalid character limits by the Kinvey API
	 * @param items List of CatalogItems read from Kinvey
	 */
	public void handleItems(CatalogItem[] items) {
		// Names carrying the marker are Base64 encoded; the marker is stripped and the rest
		// decoded in place before the listener sees them.
		for(CatalogItem i : items) {
			if(i.getItemName().contains("!$B64@#")) {
				i.setItemName(new String(Base64.decode(i.getItemName().replace("!$B64@#", "").getBytes(), Base64.NO_WRAP)));
			}
		}
		// Counted only on success; onFailure leaves the cloud operations counter untouched.
		KinveyHelper.incrementCloudOperationsCounter();
		Log.i("KinveyHelper", "Catalog fetch succeeded, query returned " + items.length + " items");
		listener.onItems(items);
	}	
	
	@Override
	public void onFailure(Throwable  error) {
		Log.e("KinveyHelper", "Catalog fetch failed", error);
		listener.onError(error);
	}	
}
