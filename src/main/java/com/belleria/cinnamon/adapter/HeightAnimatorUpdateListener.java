/*
 * Applies each animated integer value as the height of one view, which drives the row collapse
 * started by DropdownItemClickListener.
 */
package com.belleria.cinnamon.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DropdownItemClickListener owner;
    final View parentView;

    HeightAnimatorUpdateListener(DropdownItemClickListener dropdownItemClickListener, View view) {
        this.owner = dropdownItemClickListener;
        this.parentView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.parentView.getLayoutParams();
        layoutParams.height = intValue;
        // Setting the params again, rather than only changing the field, requests a new layout so
        // each frame's height is shown.
        this.parentView.setLayoutParams(layoutParams);
    }
}
