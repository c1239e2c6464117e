/*
 * Event object for a buy-list item addition; getValue returns the int it was built with.
 */
package com.belleria.cinnamon.model;

/**
 * Holds one int fixed at construction; zero and negative values are accepted.
 */
public class BuyListItemAddedEvent {
	private int value;
	public BuyListItemAddedEvent(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
