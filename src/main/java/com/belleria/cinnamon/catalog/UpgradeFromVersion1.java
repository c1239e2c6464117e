package com.belleria.cinnamon.catalog;

import android.content.Context;
import android.util.Log;

import com.belleria.cinnamon.database.DatabaseHelper;

/**
 * Stores the new catalog version and calls the next upgrade when {@link PopulateCatalogTask} finishes.
 */
final class UpgradeFromVersion1 implements CompletionListener {

	final int version;
	final Context context;
	
	UpgradeFromVersion1(int currentVersion, Context c) {
		version = currentVersion;
		context = c;
	}
	
	@Override
	public void onComplete() {
		// Only built with 1, so this stores 2, and the chained call with 2 starts nothing.
		DatabaseHelper.insertLastModified("keyCatalogVersion", version + 1);
		Log.i("CatalogProvider", "Catalog upgraded to version " + String.valueOf(version + 1));
		CatalogUpgrader.upgradeCatalog(context, version + 1);
	}

}
