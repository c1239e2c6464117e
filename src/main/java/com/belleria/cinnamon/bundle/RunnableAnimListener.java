/*
 * Runs a given action when an animation ends and hides the icon shadow when it starts.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;
import android.view.View;

class RunnableAnimListener implements Animator.AnimatorListener {

    final ItemEditFragment owner;
    final Runnable action;

    RunnableAnimListener(ItemEditFragment owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.itemIconShadow.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Any exception from the action is caught and dropped, so it never leaves the animator
        // callback.
        try {
            action.run();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
