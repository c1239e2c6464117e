package com.belleria.cinnamon.model;

import java.util.ArrayList;

/**
 * Pairs a raw list with a name; the list is stored and returned by reference.
 */
public class Group {
	ArrayList items;
	String name;
	public Group(ArrayList items, String name) {
		this.items = items;
		this.name = name;
	}
	public ArrayList getItems() {
		return items;		
	}
	
	public String getName() {
		return name;
	}
}
