package com.belleria.cinnamon.database;

import com.kinvey.java.User;

/**
 * Interface for generalizing the requirements needed for a callback, when making a login request
 * 
 *
 */
public interface LoginListener {

	/**
	 * Callback method for success of an operation
	 * @param user the User account that was logged in
	 */
	void onLoggedIn(User user);

	/**
	 * Callback for when the operation failed
	 */
	void onFailed();
	
}
