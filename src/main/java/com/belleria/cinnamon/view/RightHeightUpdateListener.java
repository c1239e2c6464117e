package com.belleria.cinnamon.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Applies each animated height to contentParent during the right-side collapse.
 */
class RightHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CollapseAfterRightDismissListener owner;

    RightHeightUpdateListener(CollapseAfterRightDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = owner.owner.contentParent.getLayoutParams();
        layoutParams.height = val;
        // Setting the params again triggers relayout. Changing height alone would not redraw each
        // frame.
        owner.owner.contentParent.setLayoutParams(layoutParams);
    }
}
