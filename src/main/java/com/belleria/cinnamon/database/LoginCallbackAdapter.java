package com.belleria.cinnamon.database;

import com.kinvey.java.User;

/**
 * Adapter object to handle the secondary half of a login callback
 * 
 */
class LoginCallbackAdapter implements UserListener {

	/**
	 * Reference to the parent callback container
	 */
	final LoginCallback parent;
	
	/**
	 * Adapter constructor to set callback with
	 * @param parent Reference to parent callback
	 */
	LoginCallbackAdapter(LoginCallback parent) {
		// The parent's listener is read at callback time; if it is null, results are dropped.
		this.parent = parent;
	}

	@Override
	public void onLoggedIn(User user) {
		if(parent.listener != null) {
			parent.listener.onLoggedIn(user);
		}
	}

	@Override
	public void onError(Throwable error) {
		// The Throwable is not passed on; LoginListener only has onFailed.
		if(parent.listener != null) {
			parent.listener.onFailed();
		}
	}	
}
