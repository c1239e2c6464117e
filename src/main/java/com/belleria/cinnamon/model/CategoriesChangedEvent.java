package com.belleria.cinnamon.model;

/**
 * Event bus event object to denote that the categories have changed
 */
public class CategoriesChangedEvent {
	
}
