package com.belleria.cinnamon.database;

import java.util.ArrayList;

import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.lists.BundleManager;
import com.belleria.cinnamon.lists.SidebarItems;

/**
 * Class that handles syncing Bundles from the Kinvey API with bundles stored locally
 *
 * 
 */
final class BundlesSyncHandler implements BundlesListener {

	/**
	 * Synchronizer listener to receive callbacks with
	 */
	final SyncListener callback;
	
	/**
	 * Constructor to instantiate the BundlesSyncHandler with the passed listener
	 * @param callback Listener to receive callbacks with
	 */
	BundlesSyncHandler(SyncListener callback) {
		this.callback = callback;
	}
	
	/**
	 * Bundles match by UUID. The newer modifiedMs wins, and a tie stores the server copy.
	 */
	@Override
	public void onBundles(ItemBundle[] results) {
		ArrayList<ItemBundle> local = new ArrayList<ItemBundle>(DatabaseHelper.getAllBundles());
		ArrayList<ItemBundle> everything = new ArrayList<ItemBundle>(local);
		int uploadCount = 0;
		boolean dosomething = false;
		
		for(ItemBundle r : results) {
			//Propagate the UUID from Cloud to anything matching locally
			boolean found = false;
			
			for(ItemBundle l : local) {
				if(l.getUuid().equals(r.getUuid())) {
					// The value is kept locally. It goes onto the server copy before that copy may
					// replace the local row.
					r.setValue(l.getValue());
					l.setUuid(r.getUuid());
					
					//Remove the item that's been found from the 'everything' list
					everything.remove(l);
					
					//If the local is newer, overwrite the server item
					if(l.getModifiedMs() > r.getModifiedMs()) {
						KinveyHelper.saveBundle(l);
						found = true;
						++uploadCount;
						break;
					} else if(r.getModifiedMs() >= l.getModifiedMs()) {
						
						DatabaseHelper.updateBundle(r);
						dosomething = true;
						found = true;
						break;
					} else {
						found = true;
						break;
					}
				}
			}
			
			
			// New server bundles are added through BundleManager, not a direct insert.
			// Soft-deleted ones are skipped.
			if(!found && !r.isDeleted()) {
				BundleManager.addBundle(r); 
				dosomething = true;
			}
		}
		
		//Now we take everything that wasn't found, and overwrite it to the cloud storage
		for(ItemBundle b : everything) {
			// Pushed if never saved to the server or modified since the last server write.
			if(!b.hasServerModified() || b.getModifiedMs() > b.getServerModifiedMs()) {
				KinveyHelper.saveBundle(b);
				++uploadCount;
			}
		}
		
		// Duplicates are merged only when this sync changed local bundles, before the sidebar
		// cache is cleared.
		if(dosomething) {
			BundleManager.mergeDuplicateBundles();
			SidebarItems.clear();
		}
		
		DatabaseHelper.touchLastModified("lastBundleObjectsSync");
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
