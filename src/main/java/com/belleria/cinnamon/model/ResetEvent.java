package com.belleria.cinnamon.model;

/**
 * Event bus Event Object for a Database Reset Event
 */
public class ResetEvent {
	
}
