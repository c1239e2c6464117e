/*
 * Runs 50 ms after a tap ends. It re-enables touch handling, then reports the saved raw down
 * position, truncated to int, to the callback.
 */
package com.belleria.cinnamon.view;

class ReportTapRunnable implements Runnable {
    final SwipeDismissListener owner;
    final float downX;
    final float downY;

    ReportTapRunnable(SwipeDismissListener owner, float downX, float downY) {
        this.owner = owner;
        this.downX = downX;
        this.downY = downY;
    }

    @Override
    public void run() {
        owner.touchDisabled = false;
        owner.callback.onSingleTap((int) downX, (int) downY);
    }
}
