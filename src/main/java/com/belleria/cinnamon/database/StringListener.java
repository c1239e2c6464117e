package com.belleria.cinnamon.database;

/**
 * Success-only callback; it has no method for reporting a failure.
 */
public interface StringListener {

	/**
	 * Callback method for success of an operation
	 * @param s String value returned from the callbacks
	 */
	void onResult(String s);
	
}
