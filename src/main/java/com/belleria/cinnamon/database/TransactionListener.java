/*
 * Callback contract that hands back one ShoppingList transaction, or the Throwable of a failure.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.ShoppingList;

public interface TransactionListener {

	void onTransaction(ShoppingList result);
	void onError(Throwable x);	
	
}
