package com.belleria.cinnamon.database;

import com.kinvey.java.User;

/**
 * Unlike LoginListener, onError receives the Throwable that caused the failure.
 */
public interface UserListener {

	/**
	 * Callback method for success of an operation
	 * @param user User account that was handled in the request
	 */
	void onLoggedIn(User user);

	/**
	 * Callback method for error
	 * @param x Error that's encountered during the operation
	 */	
	void onError(Throwable x);
	
}
