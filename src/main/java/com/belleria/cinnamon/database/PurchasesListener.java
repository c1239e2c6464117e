/*
 * Callback contract that delivers an array of ListItem purchases, or the Throwable of a failure.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.ListItem;

public interface PurchasesListener {

	void onPurchases(ListItem[] results);

	void onError(Throwable x);
	
}
