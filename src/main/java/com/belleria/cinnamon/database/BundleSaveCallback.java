package com.belleria.cinnamon.database;

import android.util.Log;

import com.belleria.cinnamon.items.ItemBundle;
import com.kinvey.java.core.KinveyClientCallback;

/**
 * Timed callback handler that saves the bundle during sync operations,
 * but may execute at a later time after it's been created
 * 
 *
 */
final class BundleSaveCallback implements KinveyClientCallback {

	/**
	 * Name of the bundle during sync op
	 */
	final String owner;
	
	/**
	 * Persisted instance of the bundle that's used for creating the object
	 */
	final ItemBundle bundle;
	
	/**
	 * Constructor to instantiate the callback watching the sync with the passed in
	 * information
	 * @param name Name of the bundle
	 * @param b Bundle reference
	 */
	BundleSaveCallback(String name, ItemBundle b) {
		// The name at push time, restored onto the saved result before the local update.
		owner = name;
		bundle = b;
	}
	
	@Override
	public void onSuccess(Object result) {
		onSaved((ItemBundle) result);
	}
	
	/**
	 * Callback handler for the bundle save, that persists the new info after sync
	 * @param saved Instance of the bundle that was saved
	 */
	public void onSaved(ItemBundle saved) {
		KinveyHelper.incrementCloudOperationsCounter();
		// Set before logging and updateBundle so both use the pushed name.
		saved.setBundleName(owner);
		if(!saved.isDeleted()) {
			Log.i("KinveyHelper", "Bundle " + saved.getBundleName() + " (" + saved.getUuid() + ") saved");
		} else {
			Log.i("KinveyHelper", "Bundle " + saved.getBundleName() + " (" + saved.getUuid() + ") soft deleted");
		}
		// The value is not taken from the server result. The pushed bundle's value is copied back
		// so the local save keeps it.
		saved.setValue(bundle.getValue());
		saved.setServerModifiedMs(saved.getServerModifiedMs());
		DatabaseHelper.updateBundle(saved);
	}
	
	/**
	 * Failure is only logged; the local bundle row is not touched.
	 */
	@Override
	public void onFailure(Throwable  error) {
		Log.e("KinveyHelper", "Failed operation on Bundle " + bundle.getBundleName() + " (" + bundle.getUuid() + ")", error);
	}	
	
}
