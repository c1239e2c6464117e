/*
 * Receives taps and long presses for a row, identified by its adapter position.
 */
package com.belleria.cinnamon.base;

/**
 * Tap and long-press callbacks by list position; onTap returns true when it handled the tap.
 */
public interface ItemGestureHandler {
    void onLongPress(int position);

    boolean onTap(int position);
}
