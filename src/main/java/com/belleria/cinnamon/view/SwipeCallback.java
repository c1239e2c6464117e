/*
 * Events the swipe listener reports: taps at raw screen coordinates, long presses, and the start
 * and end of each direction's collapse.
 */
package com.belleria.cinnamon.view;

public interface SwipeCallback {
    void onSingleTap(int x, int y);
    void onLongPress();
    void onLeftCollapseStart();
    void onLeftCollapseEnd();
    void onRightCollapseStart();
    void onRightCollapseEnd();
}
