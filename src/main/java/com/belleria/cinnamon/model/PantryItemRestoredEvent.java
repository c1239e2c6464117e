/*
 * Event object for a restored pantry item; getValue returns the constructor's int unchanged.
 */
package com.belleria.cinnamon.model;

/**
 * Holds one int fixed at construction; overflow and sign are not checked.
 */
public class PantryItemRestoredEvent {
	private int value;
	public PantryItemRestoredEvent(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
