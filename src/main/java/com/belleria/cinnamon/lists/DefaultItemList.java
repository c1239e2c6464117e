/*
 * Supplies list id 1 to the ShoppingListManager base and returns one static item list that every
 * instance shares; nothing here adds to it.
 */
package com.belleria.cinnamon.lists;

import android.content.Context;

import com.belleria.cinnamon.base.ShoppingListManager;

import java.util.ArrayList;

public class DefaultItemList extends ShoppingListManager {
	private static ArrayList items = new ArrayList();
	public DefaultItemList(Context c) {
		super(c);
	}

	@Override
	public int getListId() {
		return 1;
	}

	@Override
	public ArrayList getItems() {
		return items;
	}
}
