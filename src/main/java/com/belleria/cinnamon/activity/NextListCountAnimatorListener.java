/*
 * Runs when an animation on the activity's next list counter finishes. It then writes the next
 * list adapter's current item count into that view and starts a 300 ms linear translate animation
 * on it. The other three callbacks are empty.
 */
package com.belleria.cinnamon.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

import com.belleria.cinnamon.util.ViewAnimations;

/**
 * Slides the next list counter in from above with its new value.
 */
class NextListCountAnimatorListener implements AnimatorListener {
    final ListPagerActivity activity;
    /**
     * Vertical distance the counter is moved to before the closing animation starts; it is set
     * once from the constructor's translation argument.
     */
    final int offset;

    NextListCountAnimatorListener(ListPagerActivity listPagerActivity, int translation) {
        this.activity = listPagerActivity;
        this.offset = translation;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // Starts from -offset so the new text enters from above and settles at zero within 300 ms.
        this.activity.nextListCountView.setTranslationY(-this.offset);
        // End also fires after a cancel, so the count text is always refreshed.
        this.activity.nextListCountView.setText(String.valueOf(this.activity.getNextListAdapter().getItemCount()));
        ViewAnimations.createTranslateAnimator(this.activity.nextListCountView, 0.0f, 0.0f, 300, ViewAnimations.linearInterpolator).start();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
