package com.belleria.cinnamon.database;

import java.util.ArrayList;

import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.lists.SidebarItems;

/**
 * Callback wrapper that syncs local data with Kinvey Data that's fetched
 * 
 */
final class CatalogSyncHandler implements CatalogItemsListener {

	/**
	 * Listener to callback with
	 */
	final SyncListener callback;
	
	/**
	 * Constructor to instantiate the object with
	 * @param callback Listener to callback with
	 */
	CatalogSyncHandler(SyncListener callback) {
		this.callback = callback;
	}
	
	/**
	 * Matches fetched items to local ones by name, ignoring case. The newer modifiedMs wins, and a
	 * tie keeps the server copy.
	 */
	@Override
	public void onItems(CatalogItem[] results) {
		ArrayList<CatalogItem> local = new ArrayList<CatalogItem>(DatabaseHelper.getAllCatalogItems());
		// Local items no fetched item matched stay in this list and are considered for upload
		// afterwards.
		ArrayList<CatalogItem> everything = new ArrayList<CatalogItem>(local);
		int uploadCount = 0;
		boolean dosomething = false;
		
		for(CatalogItem r : results) {
			//Propagate the UUID from Cloud to anything matching locally
			boolean found = false;
			
			for(CatalogItem l : local) {
				if(l.getItemName().equalsIgnoreCase(r.getItemName())) {
					// The cloud UUID goes onto the local match so a later push targets the same
					// server record.
					l.setUuid(r.getUuid());
					
					//Remove the item that's been found from the 'everything' list
					everything.remove(l);
					
					//If the local is newer, overwrite the server item
					if(l.getModifiedMs() > r.getModifiedMs()) {
						KinveyHelper.saveCatalogItem(l);
						found = true;
						++uploadCount;
						break;
					} else if(r.getModifiedMs() >= l.getModifiedMs()) {
						
						DatabaseHelper.updateCatalogItemByName(r);
						dosomething = true;
						found = true;
						break;
					} else {
						found = true;
						break;
					}
				}
			}
			
			
			// Unmatched server items are inserted locally unless soft deleted.
			if(!found && !r.isDeleted()) {
				DatabaseHelper.insertCatalogItem(r);
				dosomething = true;
			}
		}
		
		//Now we take everything that wasn't found, and overwrite it to the cloud storage
		for(CatalogItem i : everything) {
			// Pushed only if edited locally (modifiedMs above zero) and never saved to the server
			// or changed since.
			if(i.getModifiedMs() > 0 && (!i.hasServerModified() || i.getModifiedMs() > i.getServerModifiedMs())) {
				KinveyHelper.saveCatalogItem(i);
				++uploadCount;
			}
		}
		
		// The sidebar cache is cleared only when local rows changed.
		if(dosomething) {
			SidebarItems.clear();
		}
		
		// Sync times are recorded even when nothing changed. uploadCount counts pushes only.
		DatabaseHelper.touchLastModified("lastCatalogSync");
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
