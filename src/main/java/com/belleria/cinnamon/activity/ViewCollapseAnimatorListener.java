/*
 * Animator listener for collapsing a dropdown row. At start it pulses the status bar color through
 * the window and status bar view toward a darker shade of the first dropdown item's color. At the
 * end it hands cleanup to ViewCollapseFinishRunnable after 25 ms.
 */
package com.belleria.cinnamon.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.os.Handler;
import android.view.View;

import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.ViewAnimations;

class ViewCollapseAnimatorListener implements AnimatorListener {
    final ListPagerActivity activity;
    /**
     * Adapter position of the item removed once the collapse finishes.
     */
    final int position;
    /**
     * Height written back to the view after the collapse.
     */
    final int targetHeight;
    final View view;

    ViewCollapseAnimatorListener(ListPagerActivity listPagerActivity, View view, int height, int itemPosition) {
        this.activity = listPagerActivity;
        this.view = view;
        this.targetHeight = height;
        this.position = itemPosition;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // new Handler() binds to the looper of the thread that delivers this callback.
        new Handler().postDelayed(new ViewCollapseFinishRunnable(this), 25);
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        // The color pulses from defaultStatusBarColor to a shade derived with factor 0.75 over 400 ms.
        ViewAnimations.pulseBarAndBackgroundColor(this.activity.getWindow(), this.activity.statusBarView, ListPagerActivity.defaultStatusBarColor, ColorUtils.darkenColor(this.activity.dropdownAdapter.getItemAt(0).getColor(), 0.75f), 400);
    }
}
