/*
 * Shopping list with id 2 whose items sit in a static list shared by every instance; everything
 * else comes from ShoppingListManager.
 */
package com.belleria.cinnamon.lists;

import android.content.Context;

import com.belleria.cinnamon.base.ShoppingListManager;

import java.util.ArrayList;

public class RecentItemList extends ShoppingListManager {
	
	private static ArrayList items = new ArrayList();
	
	@Override
	public int getListId() {
		return 2;
	}
	
	@Override
	public ArrayList getItems() {
		return items;
	}
	
	public RecentItemList(Context context) {
		super(context);
	}
	
}
