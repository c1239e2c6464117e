/*
 * Event object for a next-list item addition; getValue returns the constructor's int unchanged.
 */
package com.belleria.cinnamon.model;

/**
 * Holds one int fixed at construction; no bounds are checked against any list.
 */
public class NextListItemAddedEvent {
	private int value;
	
	public NextListItemAddedEvent(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
