/*
 * BundleSnackbarEventCallback builds this in onShow with the snackbar's height as the value.
 */
package com.belleria.cinnamon.model;

/**
 * Wraps one int kept as given, with no range check; the field is package visible.
 */
public class BundleSnackbarShownEvent {
	int value;
	public BundleSnackbarShownEvent(int i) {
		value = i;
	}
	public int getValue() {
		return value;
	}
}
