package com.belleria.cinnamon.model;

/**
 * Wraps one int kept as given, with no range check; the field is package visible.
 */
public class Quantity {
	int value;
	public Quantity(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
