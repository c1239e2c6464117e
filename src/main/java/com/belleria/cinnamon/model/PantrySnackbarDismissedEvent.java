package com.belleria.cinnamon.model;

/**
 * Event bus event object for the pantry undo snackbar being dismissed
 */
public class PantrySnackbarDismissedEvent {
	
}
