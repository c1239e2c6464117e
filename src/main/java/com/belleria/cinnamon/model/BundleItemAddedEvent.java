/*
 * Event object for a bundle item addition that exposes its single int only through getValue.
 */
package com.belleria.cinnamon.model;

/**
 * Holds one int set only at construction; no setter, and no range check.
 */
public class BundleItemAddedEvent {
	private int value;
	public BundleItemAddedEvent(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
