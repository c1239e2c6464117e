/*
 * Callback contract that reports one ListItem purchase result, or the Throwable of a failure.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.ListItem;

public interface PurchaseListener {

	void onPurchase(ListItem result);
	void onError(Throwable x);
	
}
