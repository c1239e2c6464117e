package com.belleria.cinnamon.database;

import android.util.Log;

import com.belleria.cinnamon.items.CatalogItem;
import com.kinvey.java.core.KinveyClientCallback;

/**
 * Callback object created during syncing that may be run later on async after its creation
 * to avoid orphan items being created on the server due to a delayed callback
 * 
 */
final class CatalogItemSaveCallback implements KinveyClientCallback {

	/**
	 * Name of the CatalogItem at time of creation
	 */
	final String owner;
	
	/**
	 * Instance of the CatalogItem that's pushed to cloud at time of creation
	 */
	final CatalogItem item;
	
	/**
	 * Constructor to keep the name of the CatalogItem the same between
	 * the one pushed to the cloud and the one received on callback
	 * @param name Name of the CatalogItem
	 * @param i Instance of CatalogItem to attach to UUID
	 */
	CatalogItemSaveCallback(String name, CatalogItem i) {
		// The name at push time, restored onto the result so updateCatalogItemByName finds the
		// same local row.
		owner = name;
		item = i;
	}
	
	@Override
	public void onSuccess(Object result) {
		onSaved((CatalogItem) result);
	}
	
	/**
	 * Handler that restores the item name and persists the saved item locally
	 * @param saved CatalogItem that was saved
	 */
	public void onSaved(CatalogItem saved) {
		// Must run before updateCatalogItemByName, which looks the row up by this name.
		saved.setItemName(owner);
		KinveyHelper.incrementCloudOperationsCounter();
		if(!saved.isDeleted()) {
			Log.i("KinveyHelper", "CatalogItem " + saved.getItemName() + " (" + saved.getUuid() + ") saved");
		} else {
			Log.i("KinveyHelper", "CatalogItem " + saved.getItemName() + " (" + saved.getUuid() + ") soft deleted");
		}
		saved.setServerModifiedMs(saved.getServerModifiedMs());
		DatabaseHelper.updateCatalogItemByName(saved);
	}
	
	/**
	 * Failure is only logged; the local row is not updated.
	 */
	@Override
	public void onFailure(Throwable  error) {
		Log.e("KinveyHelper", "Failed operation on CatalogItem " + item.getItemName() + " (" + item.getUuid() + ")", error);
	}	
	
}
