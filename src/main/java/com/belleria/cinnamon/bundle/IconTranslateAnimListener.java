/*
 * Follows the icon translation of the fragment enter animation and chains the later steps. A
 * second ObjectAnimator is started alongside it with the same duration. When the translation ends,
 * the reveal cards and icon shadow are shown and the top and bottom circular reveals are built on
 * the owner fragment and started together.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

class IconTranslateAnimListener implements Animator.AnimatorListener {

    final ItemEditFragment owner;
    final ObjectAnimator animator;

    IconTranslateAnimListener(ItemEditFragment owner, ObjectAnimator animator) {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Log.i("ItemEditFragment", "Fragment Enter Animation: Icon translation " +
                "onAnimationStart()");
        // Cleared again in RevealTopListener.onAnimationRepeat().
        owner.entryAnimated = true;
        // The reveal cards stay hidden while the icon moves and are shown again in onAnimationEnd.
        owner.revealTopCard.setVisibility(View.INVISIBLE);
        owner.revealBottomCard.setVisibility(View.INVISIBLE);
        // The parameter is the animator being listened to, not the field. Copying its duration
        // keeps this.animator running in step with it.
        this.animator.setDuration(animator.getDuration());
        this.animator.start();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Log.i("ItemEditFragment", "Fragment Enter Animation: Icon translation " +
                "onAnimationEnd() Method Open");
        owner.revealTopCard.setVisibility(View.VISIBLE);
        owner.revealBottomCard.setVisibility(View.VISIBLE);
        owner.itemIconShadow.setVisibility(View.VISIBLE);

        io.codetail.animation.SupportAnimator top = owner.createTopReveal(-1, -1);
        // Only the top reveal gets RevealTopListener, so only its end restores the underlayer and
        // shows the launch icon blocker.
        top.addListener(new RevealTopListener(this));
        io.codetail.animation.SupportAnimator bottom = owner.createBottomReveal(-1, -1);
        top.start();
        bottom.start();
        Log.i("ItemEditFragment", "Fragment Enter Animation: Icon translation " +
                "onAnimationEnd() Method Close");
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
