package com.belleria.cinnamon.database;

import android.util.Base64;
import android.util.Log;

import com.belleria.cinnamon.items.Country;
import com.kinvey.android.callback.KinveyListCallback;

/**
 * Callback handler for the Kinvey API categories fetch
 * 
 */
final class CategoriesFetchCallback implements KinveyListCallback {

	/**
	 * Listener to callback with
	 */
	final CategoriesListener listener;
	
	/**
	 * Constructor to set member variables with
	 * @param listener Listener to receive callback with
	 */
	CategoriesFetchCallback(CategoriesListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Both success overloads go through handleCategories, so decoding and counting happen once.
	 */
	@Override
	public void onSuccess(Object result) {
		handleCategories((Country[]) result);
	}
	
	@Override
	public void onSuccess(Object[] result) {
		handleCategories((Country[]) result);
	}
	
	/**
	 * Handler for the fetched categories
	 * @param countries List of categories to handle
	 */
	public void handleCategories(Country[] countries) {
		// Marked names are Base64 encoded; the marker is removed and the rest decoded in place
		// before the listener runs.
		for(Country c : countries) {
			if(c.getCountryName().contains("!$B64@#")) {
				c.setCountryName(new String(Base64.decode(c.getCountryName().replace("!$B64@#", "").getBytes(), Base64.NO_WRAP)));
			}
		}
		// Counted only on success; failures are logged and passed on without counting.
		KinveyHelper.incrementCloudOperationsCounter();
		Log.i("KinveyHelper", "Category fetch succeeded, query returned " + countries.length + " categories");
		listener.onCategories(countries);
	}	
	
	@Override
	public void onFailure(Throwable  error) {
		Log.e("KinveyHelper", "Category fetch failed", error);
		listener.onError(error);
	}	
}
