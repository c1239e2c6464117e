package com.belleria.cinnamon.database;

/**
 * Interface to use with synchronizer callback that relate to the
 * types of response conditions changes in a process
 * 
 * 
 */
public interface SyncListener {

	/**
	 * Callback method for when the operation is a success, with
	 * a parameter for the number of changes
	 * @param changes Number of changes that were synced
	 */
	void onSynced(int changes);

	/**
	 * Callback for when the process fails
	 */
	void onFailed();
	
}
