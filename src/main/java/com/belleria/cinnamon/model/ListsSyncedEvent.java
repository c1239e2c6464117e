package com.belleria.cinnamon.model;

/**
 * Event bus event object
 */
public class ListsSyncedEvent {
	
}
