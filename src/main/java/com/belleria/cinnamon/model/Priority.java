package com.belleria.cinnamon.model;

/**
 * Holds one int fixed at construction; zero and negative values are accepted.
 */
public class Priority {
	private int value;
	public Priority(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
