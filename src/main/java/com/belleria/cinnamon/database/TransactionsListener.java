/*
 * Callback contract that delivers an array of ShoppingList transactions, or the Throwable of a
 * failure.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.ShoppingList;

public interface TransactionsListener {

	void onTransactions(ShoppingList[] results);

	void onError(Throwable x);
	
}
