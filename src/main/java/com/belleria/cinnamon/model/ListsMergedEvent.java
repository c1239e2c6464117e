/*
 * Event object for merged lists, carrying the list ids and a name. Both fields are package
 * visible, so code in this package can reassign them.
 */
package com.belleria.cinnamon.model;

import java.util.ArrayList;

/**
 * Pairs a raw list with a name; the list is stored and returned by reference.
 */
public class ListsMergedEvent {
	ArrayList listIds;
	String name;
	public ListsMergedEvent(ArrayList listIds, String name) {
		this.listIds = listIds;
		this.name = name;
	}
	public ArrayList getListIds() {
		return listIds;		
	}
	
	public String getName() {
		return name;
	}
}
