package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.ItemBundle;

/**
 * Bundles listener to define callback methods for Bundle query
 * from the Kinvey cloud
 * 
 */
public interface BundlesListener {

	/**
	 * Callback method to notify listener that there are a set of
	 * bundles to be processed
	 * @param bundles Array of bundles fetched from the Kinvey API
	 */
	void onBundles(ItemBundle[] bundles);

	/**
	 * Callback method on failure for the Kinvey API
	 * @param throwable Error that was encountered during operation
	 */
	void onError(Throwable  throwable);
	
}
