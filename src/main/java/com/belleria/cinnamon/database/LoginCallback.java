package com.belleria.cinnamon.database;

import com.kinvey.java.core.KinveyClientCallback;

/**
 * Callback object that listens when the account from Kinvey is logged in,
 * so that a subsequent call can be made to Kinvey to login as a user
 * 
 */
final class LoginCallback implements KinveyClientCallback {

	/**
	 * Username to login as
	 */
	final String username;
	
	/**
	 * Password of the account to log in with
	 */
	final String password;
	
	/**
	 * Listener to receive user callbacks from login attempts
	 */
	final LoginListener listener;
	
	/**
	 * Constructor to instantiate the object with
	 * @param username Username to Login as
	 * @param password Password of the account to login as
	 * @param listener Listener to perform callbacks with
	 */
	LoginCallback(String username, String password, LoginListener listener) {
		// Credentials are held until the first step succeeds and are then passed to loginUser.
		this.username = username;
		this.password = password;
		this.listener = listener;
	}
	
	/**
	 * Two-step login: this success starts the user login, and its result reaches listener through
	 * LoginCallbackAdapter.
	 */
	@Override
	public void onSuccess(Object result) {
		KinveyHelper.incrementCloudOperationsCounter();
		KinveyHelper.forceLogin(username, password, new LoginCallbackAdapter(this));
	}

	/**
	 * listener may be null, in which case the failure is dropped.
	 */
	@Override
	public void onFailure(Throwable error) {
		if(listener != null) {
			listener.onFailed();
		}
	}	
	
}
