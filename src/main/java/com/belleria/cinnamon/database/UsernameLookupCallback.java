/*
 * Kinvey callback for a username existence check, which hands its outcome to KinveyHelper and a
 * DoneListener.
 */
package com.belleria.cinnamon.database;

import android.util.Log;

import com.kinvey.java.core.KinveyClientCallback;

/**
 * Result of the username lookup made by findUsername. Only a username with no account reaches the
 * listener; a failed lookup is logged.
 */
final class UsernameLookupCallback implements KinveyClientCallback<Boolean> {

	final DoneListener listener;

	UsernameLookupCallback(DoneListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(Boolean exists) {
		// Every successful lookup counts as a cloud operation, whether or not the name exists.
		KinveyHelper.incrementCloudOperationsCounter();
		if (!exists) {
			KinveyHelper.notifyDone("Username not found", listener);
		}
	}

	@Override
	public void onFailure(Throwable error) {
		// A failure is only logged; the listener is not told.
		Log.e("KinveyHelper", "Username lookup failed", error);
	}
}
