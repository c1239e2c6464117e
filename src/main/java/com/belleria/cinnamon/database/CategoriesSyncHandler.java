package com.belleria.cinnamon.database;

import java.util.ArrayList;

import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.model.CategoriesChangedEvent;

/**
 * Sync handler for Categories between local database and Kinvey
 * 
 */
final class CategoriesSyncHandler implements CategoriesListener {

	/**
	 * Listener to receive callbacks
	 */
	final SyncListener callback;
	
	/**
	 * Constructor for custom callback listeners on sync success
	 * @param callback Listener to callback with
	 */
	CategoriesSyncHandler(SyncListener callback) {
		this.callback = callback;
	}
	
	/**
	 * Categories match by UUID, not name. The newer modifiedMs wins, and a tie stores the server
	 * copy.
	 */
	@Override
	public void onCategories(Country[] results) {
		ArrayList<Country> local = new ArrayList<Country>(DatabaseHelper.getAllCategories());
		ArrayList<Country> everything = new ArrayList<Country>(local);
		int uploadCount = 0;
		boolean dosomething = false;
		
		for(Country r : results) {
			//Propagate the local flags to the matching cloud category
			boolean found = false;
			
			for(Country l : local) {
				if(l.getUuid().equals(r.getUuid())) {
					// Flags are kept locally. They go onto the server copy before it may overwrite
					// the local row, so updateCategory keeps them.
					r.setFlags(l.getFlags());
					//Remove the item that's been found from the 'everything' list
					everything.remove(l);
					
					//If the local is newer, overwrite the server item
					if(l.getModifiedMs() > r.getModifiedMs()) {
						KinveyHelper.saveCategory(l);
						found = true;
						++uploadCount;
						break;
					} else if(r.getModifiedMs() >= l.getModifiedMs()) {
						
						DatabaseHelper.updateCategory(r);
						dosomething = true;
						found = true;
						break;
					} else {
						found = true;
						break;
					}
				}
			}
			
			
			// Unlike items and bundles, unmatched server categories are inserted even when soft
			// deleted.
			if(!found) {
				DatabaseHelper.insertCategory(r);
				dosomething = true;
			}
		}
		
		//Now we take everything that wasn't found, and overwrite it to the cloud storage
		for(Country c : everything) {
			// There is no modifiedMs above zero check here, so unmatched categories with no server
			// time are pushed even if never edited.
			if(!c.hasServerModified() || c.getModifiedMs() > c.getServerModifiedMs()) {
				KinveyHelper.saveCategory(c);
				++uploadCount;
			}
		}
		
		
		
		// CategoryHolder is invalidated before the change is announced, so anything reacting reads
		// fresh categories.
		if(dosomething) {
			CategoryHolder.invalidate();
			// Notify event bus subscribers that the categories changed
			de.greenrobot.event.EventBus.getDefault().post(new CategoriesChangedEvent());
			SidebarItems.clear();
		}
		
		// Sync times are recorded whether or not anything changed.
		DatabaseHelper.touchLastModified("lastCategoriesSync");
		DatabaseHelper.touchLastModified("keyLastAnySync");
		if(callback != null) {
			callback.onSynced(uploadCount);
		}
	}
	@Override
	public void onError(Throwable error) {
		if(callback != null) {
			callback.onFailed();
		}
	}
}
