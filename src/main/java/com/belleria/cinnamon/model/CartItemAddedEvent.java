/*
 * Event object for a cart item addition; getValue returns the int it was built with.
 */
package com.belleria.cinnamon.model;

/**
 * Holds one int fixed at construction; zero and negative values are accepted.
 */
public class CartItemAddedEvent {
	private int value;
	public CartItemAddedEvent(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
