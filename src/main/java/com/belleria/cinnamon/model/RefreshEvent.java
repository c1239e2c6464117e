package com.belleria.cinnamon.model;

/**
 * Event bus event object for a refresh event
 */
public class RefreshEvent {
	
}
