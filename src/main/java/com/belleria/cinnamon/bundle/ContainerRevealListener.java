/*
 * Second stage of the enter animation, tied to a circular reveal. The reveal's start and end
 * trigger the two card ObjectAnimators supplied by the caller.
 */
package com.belleria.cinnamon.bundle;

import android.animation.ObjectAnimator;
import android.view.View;

import io.codetail.animation.SupportAnimator;

/**
 * Chains the card animators to the reveal: top starts in onAnimationStart(), bottom in onAnimationEnd().
 */
class ContainerRevealListener implements SupportAnimator.AnimatorListener {

    final ItemEditFragment owner;
    final ObjectAnimator topAnimator;
    final ObjectAnimator bottomAnimator;

    ContainerRevealListener(ItemEditFragment owner, ObjectAnimator topAnimator,
                            ObjectAnimator bottomAnimator) {
        this.owner = owner;
        this.topAnimator = topAnimator;
        this.bottomAnimator = bottomAnimator;
    }

    @Override
    public void onAnimationStart() {
        topAnimator.start();
    }

    @Override
    public void onAnimationEnd() {
        // Both temporary reveal cards are hidden with INVISIBLE, which keeps their layout space,
        // before bottomAnimator starts.
        owner.revealTopCard.setVisibility(View.INVISIBLE);
        owner.revealBottomCard.setVisibility(View.INVISIBLE);
        bottomAnimator.start();
    }

    @Override
    public void onAnimationRepeat() {

    }

    @Override
    public void onAnimationCancel() {

    }
}
