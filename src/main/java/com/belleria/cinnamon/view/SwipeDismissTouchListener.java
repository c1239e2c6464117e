package com.belleria.cinnamon.view;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.belleria.cinnamon.R;

/**
 * Handles the gestures of a list item: 1. Single Tap 2. Long Press 3. Left Swipe Dismiss 4. Right Swipe Dismiss.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    // Fixed properties
    public final View contentView, leftActionView, rightActionView, backgroundView, containerView;
    /**
     * getWidth is 0 before layout, so the width is read again on each event until it reaches 2.
     * While it is still 1, the edge width and distance threshold both come out as 0.
     */
    public int viewWidth = 1; // below 2 until the view's width has been read
    public int touchSlop;
    public int swipeOffset;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public int edgeTouchDisabledWidth;
    public int swipeDistanceThreshold;
    public SwipeListener callback;
    public GestureDetector gestureDetector;
    /**
     * Obtained on each accepted DOWN and recycled in resetState. While it is null, MOVE, UP and
     * CANCEL do nothing.
     */
    public VelocityTracker velocityTracker;
    // Transient properties
    public float downX;
    public float downY;
    public float deltaX;
    public float deltaY;
    public float velocityX;
    public float velocityY;
    /**
     * Set by a tap or a dismiss and cleared by its delayed runnable. While it is true, every event
     * is passed over by returning false.
     */
    public boolean disabled;
    public boolean swiping;
    /**
     * Set by a touch on the left edge, by a long press, or once a tap or dismiss is handled. MOVE
     * and UP then skip their work.
     */
    public boolean touchConsumedManually;
    /**
     * Always set together with swiping in MOVE, so either one marks a drag.
     */
    public boolean dragStarted;
    /**
     * Set once a swipe starts, so a long press is ignored after that.
     */
    public boolean touchActive;

    public SwipeDismissTouchListener(View contentView, View leftActionView, View rightActionView, SwipeListener callback) {
        this.callback = callback;
        this.contentView = contentView;
        this.leftActionView = leftActionView;
        this.rightActionView = rightActionView;
        // The background is whatever holds rightActionView. It is shown during a swipe and hidden
        // after the content returns.
        this.backgroundView = (View) rightActionView.getParent();
        // contentView's parent must be a RelativeLayout or this cast throws ClassCastException.
        // This is the view whose height collapses on a dismiss.
        this.containerView = (RelativeLayout) this.contentView.getParent();
        // The detector gets every event before the switch, so its own timer can report a long
        // press.
        this.gestureDetector = new GestureDetector(this.contentView.getContext(), new SwipeTouchLongPressListener(this));
    }

    @Override
    public boolean onTouch(View itemView, MotionEvent motionEvent) {

        Log.d("SuperOnTouchListener", "onTouch() Called");

        // If disabled is true we don't do anything
        if (disabled) {
            Log.d("SuperOnTouchListener", "onTouch: TouchListener is disabled");
            return false;
        }

        // System values for touch slop and fling velocities
        ViewConfiguration vc = ViewConfiguration.get(itemView.getContext());

        // Read the view's width once it is known
        if (viewWidth < 2) {
            viewWidth = contentView.getWidth();
        }

        // Distance a touch may move before it counts as a swipe
        touchSlop = vc.getScaledTouchSlop();

        // Subtracted from the content's translation while swiping
        swipeOffset = 0;

        // Flings slower than this don't dismiss the item
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 2;

        // Flings faster than this don't dismiss the item
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        // We don't allow a swipe if it began on the left edge of the view
        edgeTouchDisabledWidth = viewWidth / 14;

        // A swipe distance at 25% of the view's width is the minimum to enable the item to dismiss
        swipeDistanceThreshold = viewWidth / 4;

        // Pre-setup our ripple effect touch drawable
        int[] attrs = new int[] { android.R.attr.selectableItemBackground };
        // The theme's selectableItemBackground is resolved again on every event, but it is only
        // applied on DOWN.
        TypedArray typedArray = itemView.getContext().getTheme().obtainStyledAttributes(attrs);
        Drawable rippleDrawable = typedArray.getDrawable(0);
        typedArray.recycle();

        // Let the gesture detector watch for long presses
        gestureDetector.onTouchEvent(motionEvent);

        // Only DOWN and an active MOVE return true. UP, CANCEL and skipped events fall through to
        // return false.
        switch (motionEvent.getActionMasked()) {

            case MotionEvent.ACTION_DOWN: {

                Log.d("SuperOnTouchListener", "DOWN: START");

                if (!disabled) {

                    // Show the ripple
                    itemView.setBackgroundDrawable(rippleDrawable);

                    // Cleared here so each touch starts fresh, even if the last one ended without
                    // UP or CANCEL.
                    touchConsumedManually = false;

                    dragStarted = false;

                    touchActive = false;

                    // Get the initial coordinates when the user first makes contact with the screen
                    downX = motionEvent.getRawX();

                    downY = motionEvent.getRawY();

                    // Touches that start on the left edge are ignored
                    if (downX <= edgeTouchDisabledWidth) {

                        Log.d("SuperOnTouchListener", "DOWN: mDownX <= mTouchDisabledLeftEdgeWidth");

                        // downX is a raw screen coordinate. With viewWidth 1080 the edge is 1080 /
                        // 14 = 77 px. No tracker is obtained, so MOVE and UP skip this touch.
                        touchConsumedManually = true;

                        return true;

                    }

                    // Start tracking the velocity of this touch
                    velocityTracker = VelocityTracker.obtain();

                    // The DOWN is the first sample the velocity is computed from.
                    velocityTracker.addMovement(motionEvent);

                    Log.d("SuperOnTouchListener", "DOWN: END");

                    // Done with DOWN
                    return true;

                }

                break;

            }

            case MotionEvent.ACTION_UP: {

                Log.d("SuperOnTouchListener", "UP: START");

                Log.d("SuperOnTouchListener", "UP: mDeltaX = " + deltaX);

                Log.d("SuperOnTouchListener", "UP: mDeltaY = " + deltaY);

                Log.d("SuperOnTouchListener", "UP: mMinFlingVelocity = " + minFlingVelocity);

                Log.d("SuperOnTouchListener", "UP: mMaxFlingVelocity = " + maxFlingVelocity);

                Log.d("SuperOnTouchListener", "UP: mTouchDisabledLeftEdgeWidth = " + edgeTouchDisabledWidth);

                Log.d("SuperOnTouchListener", "UP: mSwipeDistanceThreshhold = " + swipeDistanceThreshold);

                Log.d("SuperOnTouchListener", "UP: mVelocityX = " + velocityX);

                Log.d("SuperOnTouchListener", "UP: mVelocityY = " + velocityY);

                Log.d("SuperOnTouchListener", "UP: mIsSwiping = " + swiping);

                Log.d("SuperOnTouchListener", "UP: mIsTouchEventManuallyConsumed = " + touchConsumedManually);

                // Skipped after an edge touch or a long press, and when no tracker was obtained.
                if (!touchConsumedManually && velocityTracker != null) {

                    velocityTracker.addMovement(motionEvent);

                    deltaX = motionEvent.getRawX() - downX;

                    deltaY = motionEvent.getRawY() - downY;

                    // No swipe happened, so this is a single tap
                    if (!swiping && !dragStarted) {

                        Log.d("SuperOnTouchListener", "UP: onSingleTapAction()");

                        onSingleTapAction();

                        touchConsumedManually = true;

                    } else if (swiping) {

                        // velocityX is the value from the last MOVE. UP is added to the tracker,
                        // but the velocity isn't recomputed. Direction of travel and total
                        // distance must agree for a dismiss.
                        if ((velocityX < 0 && deltaX < 0) || (velocityX > 0 && deltaX > 0)) {

                            Log.d("SuperOnTouchListener", "UP: (mVelocityX < 0 && mDeltaX < 0) || (mVelocityX > 0 && mDeltaX > 0)");

                            boolean dismissLeft = false;

                            boolean dismissRight = false;

                            // Distance wins over speed: with viewWidth 1080, a 270 px drag
                            // dismisses at any speed in its direction.
                            if (Math.abs(deltaX) >= swipeDistanceThreshold) {

                                Log.d("SuperOnTouchListener", "UP: Math.abs(mDeltaX) > mViewWidth / 4");

                                if (deltaX > 0) {

                                    dismissLeft = false;

                                    dismissRight = true;

                                } else {

                                    dismissLeft = true;

                                    dismissRight = false;

                                }

                            } else if (minFlingVelocity <= Math.abs(velocityX)) {

                                // A shorter drag still dismisses if its speed lies between twice
                                // the system minimum fling velocity and the maximum.
                                Log.d("SuperOnTouchListener", "UP: mMinFlingVelocity <= Math.abs(mVelocityX)");

                                if (Math.abs(velocityX) <= maxFlingVelocity) {

                                    Log.d("SuperOnTouchListener", "UP: Math.abs(mVelocityX) <= mMaxFlingVelocity");

                                    if (deltaX > 0) {

                                        dismissLeft = false;

                                        dismissRight = true;

                                    } else if (deltaX < 0) {

                                        dismissLeft = true;

                                        dismissRight = false;

                                    }

                                }

                            }

                            // A positive deltaX drags right and calls dismissRight; a negative one
                            // calls dismissLeft.
                            if (dismissLeft || dismissRight) {

                                Log.d("SuperOnTouchListener", "UP: Dismiss Flags True" + "dismissLeft = " + dismissLeft + " dismissRight = " + dismissRight);

                                // Marked consumed so the return animation below is skipped.
                                touchConsumedManually = true;

                                if (dismissLeft) {

                                    dismissLeft();

                                } else if (dismissRight) {

                                    dismissRight();

                                }

                            }

                        }

                    }

                    // Reached by a drag that was too short or too slow, or one that reversed
                    // direction at the end.
                    if (!touchConsumedManually) {

                        // get it back to its normal
                        contentView.animate().translationX(0).setDuration(100).setListener(new HideBackgroundAfterReturnListener(this));

                    }

                    // Runs after onSingleTapAction, which is why that method copies downX and
                    // downY first.
                    resetState();

                    Log.d("SuperOnTouchListener", "UP: END");

                }

                break;

            }

            case MotionEvent.ACTION_MOVE: {

                Log.d("SuperOnTouchListener", "MOVE: START");

                // Skipped for edge touches and after a long press, so the content doesn't move.
                if (!touchConsumedManually && velocityTracker != null) {

                    // Shift the event by the current swipe distance before tracking it
                    motionEvent.offsetLocation(deltaX, 0);

                    // deltaX still holds the previous MOVE's distance at this point.
                    velocityTracker.addMovement(motionEvent);

                    // Calculates the velocity in pixels per second
                    velocityTracker.computeCurrentVelocity(1000);

                    // Signed pixels per second: negative while moving left, positive while moving
                    // right.
                    velocityX = velocityTracker.getXVelocity();

                    velocityY = velocityTracker.getYVelocity();

                    Log.d("SuperOnTouchListener", "MOVE: mVelocityX = " + velocityX);

                    // tracks the x/y length of our swipe
                    deltaX = motionEvent.getRawX() - downX;

                    deltaY = motionEvent.getRawY() - downY;

                    // Once swiping starts, it stays on until reset. To start, horizontal travel
                    // must exceed the touch slop and outweigh vertical travel, so a mostly
                    // vertical drag is left to the parent.
                    if (swiping || (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX))) {

                        swiping = true;

                        touchActive = true;

                        dragStarted = true;

                        // Remove translucent grey ripple quickly
                        itemView.setBackgroundColor(itemView.getResources().getColor(R.color.transparent));

                        // Keep the parent from taking over the touch while swiping
                        itemView.getParent().requestDisallowInterceptTouchEvent(true);

                    }

                    // Reset the offset for any later use
                    swipeOffset = 0;

                    // The visible action view follows the sign of deltaX, so it switches if the
                    // finger crosses back over the start point. At exactly 0 neither branch runs
                    // and the translation stays as it was.
                    if (deltaX > 0 && swiping) {

                        backgroundView.setVisibility(View.VISIBLE);

                        leftActionView.setVisibility(View.VISIBLE);

                        rightActionView.setVisibility(View.GONE);

                        // Move the content with the finger
                        contentView.setTranslationX(deltaX - swipeOffset);

                    } else if (deltaX < 0 && swiping) {

                        backgroundView.setVisibility(View.VISIBLE);

                        leftActionView.setVisibility(View.GONE);

                        rightActionView.setVisibility(View.VISIBLE);

                        // Move the content with the finger
                        contentView.setTranslationX(deltaX - swipeOffset);

                    }

                    Log.d("SuperOnTouchListener", "MOVE: END");

                    // Done with MOVE
                    return true;

                }

                break;

            }

            case MotionEvent.ACTION_CANCEL: {

                Log.d("SuperOnTouchListener", "CANCEL: START");

                // If we are allowed to trigger
                if (!touchConsumedManually && velocityTracker != null) {

                    // Get it back to its normal location
                    contentView.animate().translationX(0).setDuration(100).setListener(new HideBackgroundAfterCancelListener(this));

                    // Reset all our inital states
                    resetState();

                    Log.d("SuperOnTouchListener", "CANCEL: FULLY EXECUTED");

                }

                break;

            }

        }

        return false;

    }

    /**
     * Slides the content one full view width to the right over 150 ms. Its listener then collapses
     * the item, and touches stay disabled until RightDismissRunnable runs.
     */
    private void dismissRight() {

        disabled = true;

        contentView.animate().translationX(viewWidth).setDuration(150).setListener(new RightDismissAnimationListener(this));

    }

    /**
     * Same as dismissRight but toward -viewWidth. LeftDismissRunnable enables touches again.
     */
    private void dismissLeft() {

        disabled = true;

        contentView.animate().translationX(-viewWidth).setDuration(150).setListener(new LeftDismissAnimationListener(this));

    }

    /**
     * Touches stay disabled for the 50 ms before the tap is reported, so a second quick tap is
     * ignored.
     */
    public void onSingleTapAction() {

        disabled = true;

        // Copied because resetState zeroes these fields right after this call on UP.
        final float downX = this.downX;

        final float downY = this.downY;

        new Handler().postDelayed(new SingleTapRunnable(this, downX, downY), 50);

    }

    /**
     * Returns every per-touch field to its starting value and releases the tracker. Can be called
     * when the tracker is already null.
     */
    public void resetState() {

        if (velocityTracker != null) {

            velocityTracker.recycle();

            velocityTracker = null;

        }

        downX = 0;

        downY = 0;

        deltaX = 0;

        deltaY = 0;

        velocityX = 0;

        velocityY = 0;

        swiping = false;

        touchConsumedManually = false;

        dragStarted = false;

        touchActive = false;

    }

}
