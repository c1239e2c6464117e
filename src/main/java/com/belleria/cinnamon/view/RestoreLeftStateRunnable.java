/*
 * Final step after a left dismissal. It re-enables touch, writes the height from before the
 * collapse into the content parent's layout params, puts the swipe view back at translation 0, and
 * reports onLeftCollapseEnd.
 */
package com.belleria.cinnamon.view;

class RestoreLeftStateRunnable implements Runnable {
    final CollapseLeftEndListener owner;

    RestoreLeftStateRunnable(CollapseLeftEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.touchDisabled = false;
        owner.owner.owner.contentParent.getLayoutParams().height = owner.height;
        owner.owner.owner.swipeView.setTranslationX(0);
        owner.owner.owner.callback.onLeftCollapseEnd();
    }
}
