package com.belleria.cinnamon.view;

import android.os.Handler;
import android.view.View;

// For checked list items: a tap near the right edge slides the item out to the right
public class RevealSwipeTouchListener extends SwipeDismissListener {

    // Reveal Swipe constructor
    public RevealSwipeTouchListener(View swipeView, View leftActionView, View rightActionView, SwipeCallback callback) {

        super(swipeView, leftActionView, rightActionView, callback);

    }

    @Override
    public void handleSingleTap() {

        // Stays true until RevealSingleTapRunnable or RevealDismissRunnable clears it. With
        // viewWidth 1000, a tap at downX above 850 slides the item out.
        touchDisabled = true;

        // A tap on the rightmost 15% of the view acts like a swipe to the right
        if (downX - viewWidth * .85 > 0) {

            // Make sure the reveal view is shown, then animate to the other side
            actionContainer.setVisibility(View.VISIBLE);

            // Only the left action view shows while the content slides right.
            rightActionView.setVisibility(View.GONE);

            leftActionView.setVisibility(View.VISIBLE);

            // A 200 ms slide, slower than the 150 ms used by a swipe dismiss.
            swipeView.animate().translationX(viewWidth).setDuration(200).setListener(new RevealDismissAnimationListener(this));

        } else { // Otherwise it's just a single tap

            // Copied so the delayed tap reports the position as it was at this call.
            final float downX = this.downX;

            final float downY = this.downY;

            new Handler().postDelayed(new RevealSingleTapRunnable(this, downX, downY), 50);

        }

    }

}
