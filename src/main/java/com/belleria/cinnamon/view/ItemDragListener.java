/*
 * Every drag that starts gets one onDragEnded, sent on UP or CANCEL.
 */
package com.belleria.cinnamon.view;

/**
 * Told by ListItemTouchCallback when a row is picked up and when it is dropped.
 */
public interface ItemDragListener {

    void onDragStarted();

    void onDragEnded();
}
