/*
 * Handles long presses from the GestureDetector that SwipeDismissListener feeds every touch. A
 * press is ignored once a swipe has begun or the gesture is already consumed. Otherwise it
 * consumes the gesture, vibrates and calls onLongPress.
 */
package com.belleria.cinnamon.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belleria.cinnamon.util.VibrateHelper;

class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeDismissListener owner;

    LongPressGestureListener(SwipeDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);

        // ignore if already swiping or already consumed
        if (owner.gestureActive || owner.consumed) {
            return;
        }

        Log.d(SwipeDismissListener.TAG, "GestureDetector: onTouchEvent()");

        // Setting consumed makes the later MOVE, UP and CANCEL branches return early, so the press
        // neither drags the row nor reports a tap.
        owner.consumed = true;        // consuming this event
        VibrateHelper.vibrate(owner.swipeView.getContext());
        owner.callback.onLongPress();
    }
}
