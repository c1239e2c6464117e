package com.belleria.cinnamon.database;

import android.util.Log;

import com.belleria.cinnamon.items.Country;
import com.kinvey.java.core.KinveyClientCallback;

/**
 * Callback handler for a category save from sync that may be delayed after sync is complete
 * 
 */
final class CategorySaveCallback implements KinveyClientCallback {

	/**
	 * Name of the category when the callback was made
	 */
	final String owner;
	
	/**
	 * Reference to the category being saved
	 */
	final Country category;
	
	/**
	 * Constructor to instantiate callback handler with the passed information
	 * @param name Name of the category
	 * @param c Reference to the category
	 */
	CategorySaveCallback(String name, Country c) {
		// The name at push time, put back onto the result before the local update.
		owner = name;
		category = c;
	}
	
	@Override
	public void onSuccess(Object result) {
		onSaved((Country) result);
	}
	
	/**
	 * Post processing methods to properly persist information for the processed category
	 * @param saved Category that was saved
	 */
	public void onSaved(Country saved) {
		// Restored first so the log lines and updateCategory use the pushed name.
		saved.setCountryName(owner);
		KinveyHelper.incrementCloudOperationsCounter();
		if(!saved.isDeleted()) {
			Log.i("KinveyHelper", "Category " + saved.getCountryName() + " (" + saved.getUuid() + ") saved");
		} else {
			Log.i("KinveyHelper", "Category " + saved.getCountryName() + " (" + saved.getUuid() + ") soft deleted");
		}
		// Flags are not taken from the server result. The pushed instance's flags are copied back
		// so the local save keeps them.
		saved.setFlags(category.getFlags());
		saved.setServerModifiedMs(saved.getServerModifiedMs());
		DatabaseHelper.updateCategory(saved);
	}
	
	/**
	 * Failure is only logged; the local category is left as it was.
	 */
	@Override
	public void onFailure(Throwable  error) {
		Log.e("KinveyHelper", "Failed operation on Category " + category.getCountryName() + " (" + category.getUuid() + ")", error);
	}	
	
}
