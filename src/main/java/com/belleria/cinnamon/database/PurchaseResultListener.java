package com.belleria.cinnamon.database;

/**
 * Interface for defining callbacks for the result of a purchase checking operation
 * 
 *
 */
public interface PurchaseResultListener {

	/**
	 * Callback for on Success
	 */
	public void onValid();

	/**
	 * Callback for Validation failed
	 */
	public void onInvalid();

	/**
	 * Callback if the operation failed on Kinvey end
	 */
	public void onFailed();
	
}
