/*
 * Runnable that sets the activity's animation-done flag to true when run, just as
 * ListPagerAnimatorListener does when an animation ends.
 */
package com.belleria.cinnamon.activity;

class ListPagerShowRunnable implements Runnable {
    final ListPagerActivity activity;

    ListPagerShowRunnable(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setAnimationDone(true);
    }
}
