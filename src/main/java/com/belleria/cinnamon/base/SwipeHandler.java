package com.belleria.cinnamon.base;

/**
 * Swipe callbacks by list position; canSwipe lets a position opt out.
 */
public interface SwipeHandler {
    void onSwipe(int position);

    boolean canSwipe(int position);
}
