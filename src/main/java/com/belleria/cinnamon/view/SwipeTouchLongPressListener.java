/*
 * Works as the gesture detector's listener for a SwipeDismissTouchListener. It shares that
 * object's touchActive and touchConsumedManually flags, so the swipe tracking and this long-press
 * check see the same state.
 */
package com.belleria.cinnamon.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belleria.cinnamon.util.VibrateHelper;

/**
 * Reports a long press to the owner's callback, unless the touch has already become a swipe or
 * been consumed.
 */
class SwipeTouchLongPressListener extends GestureDetector.SimpleOnGestureListener {

    final SwipeDismissTouchListener owner;

    SwipeTouchLongPressListener(SwipeDismissTouchListener owner) {

        this.owner = owner;

    }

    @Override
    public void onLongPress(MotionEvent e) {

        super.onLongPress(e);

        // Both flags are read here and set elsewhere. touchConsumedManually being set here blocks
        // repeated long-press reports in one touch.
        if (!owner.touchActive && !owner.touchConsumedManually) {

            Log.d("SuperOnTouchListener", "GestureDetector: onTouchEvent()");

            // Marked first so the UP that follows reports neither a tap nor a swipe.
            owner.touchConsumedManually = true;

            VibrateHelper.vibrate(owner.contentView.getContext());

            // Called at most once until the owner clears touchConsumedManually again.
            owner.callback.onLongPress();

        }

    }

}
