package com.belleria.cinnamon.model;

/**
 * Holds one int fixed at construction; overflow and sign are not checked.
 */
public class Total {
	private int value;
	public Total(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
