package com.belleria.cinnamon.database;

import android.util.Log;

import com.kinvey.android.callback.KinveyUserCallback;
import com.kinvey.java.User;

/**
 * Kinvey callback object to handle a successful response from Kinvey
 * 
 */
final class LoginSuccessCallback implements KinveyUserCallback {

	/**
	 * Reference to the callback chain to invoke upon response
	 */
	final UserListener listener;
	
	/**
	 * Constructor to instantiate Callback with the passed listener
	 * @param listener Listener to invoke when operation completed
	 */
	LoginSuccessCallback(UserListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(Object result) {
		// Delegates to the typed overload so counting and logging happen once.
		onSuccess((User) result);
	}
	
	@Override
	public void onSuccess(User result) {
		// Counted before the listener runs; listener must be non-null, as it is called unchecked.
		KinveyHelper.incrementCloudOperationsCounter();
		Log.i("KinveyHelper", "Kinvey login succeeded of user " + result.getUsername());
		
		listener.onLoggedIn(result);
	}

	@Override
	public void onFailure(Throwable error) {
		Log.e("KinveyHelper", "Kinvey Login Failed", error);
		listener.onError(error);
	}	
}
