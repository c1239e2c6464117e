/*
 * Each threshold crossing restarts the distance, so one long drag can call either method several
 * times.
 */
package com.belleria.cinnamon.view;

/**
 * Told by CoordinateBottomViewRecyclerView when a drag on the list passes its threshold: onShow
 * when the finger moves down (the list scrolls back up), onHide when it moves up.
 */
public interface DropdownListener {

    void onShow();

    void onHide();
}
