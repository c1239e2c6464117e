/*
 * Posted 50 ms after a tap outside the card's right 15%. It re-enables touches and reports the tap
 * with its coordinates truncated to int, e.g. 120.7 becomes 120.
 */
package com.belleria.cinnamon.view;

class RevealSingleTapRunnable implements Runnable {

    final RevealSwipeTouchListener owner;

    final float downX;
    final float downY;

    RevealSingleTapRunnable(RevealSwipeTouchListener owner, float downX, float downY) {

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
