package com.belleria.cinnamon.model;

/**
 * Holds one int fixed at construction; zero and negative values are accepted.
 */
public class Weight {
	private int value;
	public Weight(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
