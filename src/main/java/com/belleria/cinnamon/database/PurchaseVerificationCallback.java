package com.belleria.cinnamon.database;

import android.util.Log;

import com.google.api.client.json.GenericJson;
import com.kinvey.java.core.KinveyClientCallback;

/**
 * Kinvey Callback object that performs the listener callback when a server request
 * is made for Purchase verification
 * 
 */
final class PurchaseVerificationCallback implements KinveyClientCallback {
	
	/**
	 * Private listener reference that is used to make a callback when the request
	 * is complete
	 */
	final PurchaseResultListener listener;
	
	/**
	 * Constructor for instantiating the callback handler with the passed in listener
	 * @param listener Listener to perform callback with
	 */
	PurchaseVerificationCallback(PurchaseResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object result) {
		KinveyHelper.incrementCloudOperationsCounter();
		GenericJson object = (GenericJson) result;
		// The counter and log run even when listener is null.
		Log.i("KinveyHelper", "Purchase Verification Returned: " + result.toString());
		if(listener != null) {
			// Only a purchaseState whose string form is exactly "0" is valid; a missing key or any
			// other value is invalid.
			Object state = object.get("purchaseState"); String check = state == null ? null : state.toString();
			if(check == null || !check.equals("0")) {
				Log.i("KinveyHelper", "Purchase Invalid");
				listener.onInvalid();
			} else if(check.equals("0")) {
				Log.i("KinveyHelper", "Purchase Validated");
				listener.onValid();
			}
		}		
	}

	@Override
	public void onFailure(Throwable error) {
		// Without a listener the failure is not even logged.
		if(listener != null) {
			Log.i("KinveyHelper", "Purchase Validaton Failed");
			listener.onFailed();
		}
	}	
}
