/*
 * Animator listener that runs when the first leg of the in-cart label animation ends. It swaps the
 * label text and starts a second, 300 ms linear translate animation on the same label.
 */
package com.belleria.cinnamon.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.NumberFormatter;
import com.belleria.cinnamon.util.ViewAnimations;

class InCartLabelAnimatorListener implements AnimatorListener {
    final ListPagerActivity activity;
    final int offset;
    final double price;

    InCartLabelAnimatorListener(ListPagerActivity listPagerActivity, int translation, double total) {
        this.activity = listPagerActivity;
        this.offset = translation;
        this.price = total;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // The label jumps to the negative of the offset before the second animator starts.
        this.activity.inCartLabelView.setTranslationY(-this.offset);
        // A total of zero or less shows the uppercase in-cart string instead of a formatted price.
        if (this.price > 0.0d) {
            this.activity.inCartLabelView.setText(NumberFormatter.formatPrice(this.activity, this.price));
        } else {
            this.activity.inCartLabelView.setText(this.activity.getString(R.string.in_cart).toUpperCase());
        }
        // This animator has no listener attached, so the swap runs only once per call.
        ViewAnimations.createTranslateAnimator(this.activity.inCartLabelView, 0.0f, 0.0f, 300, ViewAnimations.linearInterpolator).start();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
