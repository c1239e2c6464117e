package com.belleria.cinnamon.database;

/**
 * Same success method as DoneListener, plus an error path carrying the Throwable.
 */
public interface VoidListener {

	/**
	 * Method declaration for a callback on success
	 */
	void onDone();

	/**
	 * Method declaration for onError, current throwable
	 * @param throwable Error that was encountered during the operation
	 */
	void onError(Throwable  throwable);
	
}
