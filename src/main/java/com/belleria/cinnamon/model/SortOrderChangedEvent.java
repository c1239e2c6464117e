package com.belleria.cinnamon.model;

/**
 * Event bus event object for a change of the sort order
 */
public class SortOrderChangedEvent {
	
}
