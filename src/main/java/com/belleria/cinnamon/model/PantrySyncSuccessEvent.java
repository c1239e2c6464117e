package com.belleria.cinnamon.model;

/**
 * Event bus event object for an items sync that stored bundle or pantry items
 */
public class PantrySyncSuccessEvent {
	
}
