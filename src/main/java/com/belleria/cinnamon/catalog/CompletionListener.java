package com.belleria.cinnamon.catalog;

/**
 * Handler called when a task completes.
 *
 */
public interface CompletionListener {

	/**
	 * Called when the task has completed.
	 */
	public void onComplete();
}
