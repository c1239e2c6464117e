package com.belleria.cinnamon.view;

/**
 * Gestures on an item row, each given the row's position; a single tap also passes its raw
 * touch point.
 */
public interface PositionListener {
    public void onRightCollapseEnd(int position);
    public void onSingleTap(int position, int x, int y);
    public void onLeftCollapseEnd(int pos);
    public void onRightCollapseStart(int pos);
    public void onLeftCollapseStart(int pos);
    public void onLongPress(int pos);
}
