package com.belleria.cinnamon.database;

import android.util.Log;

import com.kinvey.android.callback.KinveyUserManagementCallback;

/**
 * Public callback object to invoke a callback to the password reset method caller
 * 
 *
 */
final class PasswordResetCallback implements KinveyUserManagementCallback {

	/**
	 * Reference to the callback to invoke
	 */
	final VoidListener listener;
	
	/**
	 * Constructor to instantiate the callback reset object with the passed in callback
	 * @param listener Callback to make
	 */
	PasswordResetCallback(VoidListener listener) {
		this.listener = listener;
	}
	/**
	 * Casts to Void and delegates, so counting and logging stay in one place.
	 */
	@Override
	public void onSuccess(Object result) {
		onSuccess((Void) result);
	}

	@Override
	public void onSuccess(Void result) {
		KinveyHelper.incrementCloudOperationsCounter();
		Log.i("KinveyHelper", "Password reset email sent");
		// listener is called without a null check and must be non-null.
		listener.onDone();
	}

	@Override
	public void onFailure(Throwable error) {
		Log.e("KinveyHelper", "Send password reset email failed", error);
		listener.onError(error);
	}	
}
