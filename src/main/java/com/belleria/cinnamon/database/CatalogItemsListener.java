package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.CatalogItem;

/**
 * Listener for getting callbacks when CatalogItem query has been run
 * 
 */
public interface CatalogItemsListener {
	
	/**
	 * Callback method being run when there's a list of CatalogItems for 
	 * processing
	 * @param items Array of items fetched from Kinvey API
	 */
	public void onItems(CatalogItem[] items);

	/**
	 * Callback method for items search failure
	 * @param throwable Error encountered during query
	 */
	public void onError(Throwable throwable);
	
}
