package com.belleria.cinnamon.model;

/**
 * Event bus event object for an error event
 */
public class ErrorEvent {
	
}
