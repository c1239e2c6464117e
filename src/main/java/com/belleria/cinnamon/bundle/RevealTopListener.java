/*
 * Ends the enter animation when the top reveal finishes. It shows the launch icon blocker and
 * gives the underlayer back full alpha and the theme background color.
 */
package com.belleria.cinnamon.bundle;

import android.util.Log;
import android.view.View;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.AppUtils;

import io.codetail.animation.SupportAnimator;

class RevealTopListener implements SupportAnimator.AnimatorListener {

    final IconTranslateAnimListener owner;

    RevealTopListener(IconTranslateAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart() {
        Log.i("ItemEditFragment", "Fragment Enter Animation: Reveal Top " +
                "onAnimationStart()");

    }

    @Override
    public void onAnimationEnd() {
        Log.i("ItemEditFragment", "Fragment Enter Animation: Reveal Top " +
                "onAnimationEnd()");
        owner.owner.launchIconBlocker.setVisibility(View.VISIBLE);
        // This undoes BackgroundFadeListener's work: alpha 0 goes back to 1, and the black set at
        // fade start is replaced by the theme color.
        owner.owner.containerUnderlayer.setAlpha(1f);
        owner.owner.containerUnderlayer.setBackgroundColor(
                AppUtils.getThemeColor(owner.owner.getActivity(), R.attr
                        .cinnamon_background_color));
    }

    @Override
    public void onAnimationCancel() {

    }

    @Override
    public void onAnimationRepeat() {
        // entryAnimated is set true when the icon translation starts and is reset to false here
        // only on a repeat.
        owner.owner.entryAnimated = false;
    }
}
