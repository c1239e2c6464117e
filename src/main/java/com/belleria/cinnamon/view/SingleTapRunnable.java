/*
 * Posted by onSingleTapAction 50 ms after a tap. It clears the disabled flag set there and reports
 * the raw touch point, truncated to int.
 */
package com.belleria.cinnamon.view;

class SingleTapRunnable implements Runnable {

    final SwipeDismissTouchListener owner;

    final float downX;
    final float downY;

    SingleTapRunnable(SwipeDismissTouchListener owner, float downX, float downY) {

        this.owner = owner;

        this.downX = downX;

        this.downY = downY;

    }

    @Override
    public void run() {

        owner.disabled = false;

        owner.callback.onSingleTap((int) downX, (int) downY);

    }

}
