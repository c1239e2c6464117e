package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.Country;

/**
 * Interface to define methods that are required to be implemented in order to properly incorporate 
 * callbacks from the Kinvey Cloud
 * 
 */
public interface CategoriesListener {

	/**
	 * Perform this callback when there are categories to be processed by the listener
	 * 
	 * @param items List of categories fetched from the server
	 */
	void onCategories(Country[] items);
	
	/**
	 * Method declaration for onError when the category fetch fails
	 * @param throwable Error that was encountered during the fetch
	 */
	void onError(Throwable  throwable);
	
}
