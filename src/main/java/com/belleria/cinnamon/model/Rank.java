package com.belleria.cinnamon.model;

/**
 * Holds one int set only at construction; no setter, and no range check.
 */
public class Rank {
	private int value;
	public Rank(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
