package com.belleria.cinnamon.catalog;

import android.content.Context;
import android.util.Log;

import com.belleria.cinnamon.database.DatabaseHelper;

/**
 * Stores the new catalog version and calls the next upgrade when {@link PopulateCatalogTask} finishes.
 */
final class UpgradeFromVersion0 implements CompletionListener {

	final int version;
	final Context context;
	
	UpgradeFromVersion0(int currentVersion, Context c) {
		version = currentVersion;
		context = c;
	}
	
	@Override
	public void onComplete() {
		// Saved as a long before chaining. upgrading is already false here, so the chained next
		// step is not dropped.
		DatabaseHelper.insertLastModified("keyCatalogVersion", version + 1);
		Log.i("CatalogProvider", "Catalog upgraded to version " + String.valueOf(version + 1));
		CatalogUpgrader.upgradeCatalog(context, version + 1);
	}

}
