/*
 * Animator hooks for the background fade: the container underlayer turns black when the fade
 * starts and fully transparent when it ends. Cancel and repeat are ignored.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;

import com.belleria.cinnamon.R;

class BackgroundFadeListener implements Animator.AnimatorListener {

    final ItemEditFragment owner;

    BackgroundFadeListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The underlayer stays black until RevealTopListener puts in the theme background color.
        owner.containerUnderlayer.setBackgroundColor(owner.getResources()
                .getColor(R.color.black));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Leaves the underlayer invisible; RevealTopListener.onAnimationEnd() restores alpha 1.
        owner.containerUnderlayer.setAlpha(0F);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
