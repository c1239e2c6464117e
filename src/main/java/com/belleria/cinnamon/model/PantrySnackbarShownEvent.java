/*
 * PantrySnackbarEventCallback builds this in onShow with the snackbar's height as the value.
 */
package com.belleria.cinnamon.model;

/**
 * Wraps one int kept as given; the field is package visible, not private.
 */
public class PantrySnackbarShownEvent {
	int value;
	public PantrySnackbarShownEvent(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
