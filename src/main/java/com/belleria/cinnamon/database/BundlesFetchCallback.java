package com.belleria.cinnamon.database;

import android.util.Base64;
import android.util.Log;

import com.belleria.cinnamon.items.ItemBundle;
import com.kinvey.android.callback.KinveyListCallback;

/**
 * Callback handler used during sync with the Kinvey API
 * 
 */
final class BundlesFetchCallback implements KinveyListCallback {

	/**
	 * Listener to callback with
	 */
	final BundlesListener listener;
	
	/**
	 * Constructor to instantiate the callback handler with
	 * @param listener Listener to perform callback with
	 */
	BundlesFetchCallback(BundlesListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Both success overloads go through handleBundles, so decoding and counting happen once per
	 * fetch.
	 */
	@Override
	public void onSuccess(Object result) {
		handleBundles((ItemBundle[]) result);
	}
	
	@Override
	public void onSuccess(Object[] result) {
		handleBundles((ItemBundle[]) result);
	}
	
	/**
	 * Post processing handler for fetched results
	 * @param bundles Bundles fetched from the Kinvey API
	 */
	public void handleBundles(ItemBundle[] bundles) {
		// Marked names are Base64 encoded; the marker is stripped and the remainder decoded in
		// place before the listener sees them.
		for(ItemBundle b : bundles) {
			if(b.getBundleName().contains("!$B64@#")) {
				b.setBundleName(new String(Base64.decode(b.getBundleName().replace("!$B64@#", "").getBytes(), Base64.NO_WRAP)));
			}
		}
		// Counted only on success; failures are logged and forwarded uncounted.
		KinveyHelper.incrementCloudOperationsCounter();
		Log.i("KinveyHelper", "Bundle Objects fetch succeeded, query returned " + bundles.length + " bundles");
		listener.onBundles(bundles);
	}	
	
	@Override
	public void onFailure(Throwable  error) {
		Log.e("KinveyHelper", "Bundle Objects fetch failed", error);
		listener.onError(error);
	}	
}
