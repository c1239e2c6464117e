package com.belleria.cinnamon.database;

/**
 * Interface to define expected methods that may be performed on callback for the result of various
 * operations
 * 
 *
 */
public interface DoneListener {

	/**
	 * Method declaration for a callback on success
	 */
	void onDone();
	
}
