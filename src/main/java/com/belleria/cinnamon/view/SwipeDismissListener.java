/*
 * Turns touches on a row view into taps, long presses and horizontal swipe-to-dismiss gestures.
 * onTouch first feeds each event to a GestureDetector for long presses. It then tracks the down
 * point, deltas and velocity across DOWN, MOVE and UP or CANCEL, in fields that resetState clears.
 * A swipe drags the view and reveals one action view. On release the view either flies off and
 * starts the chain of collapse listeners, or slides back. touchDisabled drops all input until the
 * posted tap or restore runnable clears it.
 */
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

public class SwipeDismissListener implements View.OnTouchListener {
    /**
     * Log tag, also used by LongPressGestureListener.
     */
    static final String TAG = "SuperOnTouchListener";

    /**
     * Receives every reported event. The helper listeners reach it through their owner chain.
     */
    public SwipeCallback callback;

    // Cached ViewConfiguration and system-wide constant values
    public int touchSlop;
    /**
     * Twice the platform minimum, so a short swipe needs a firmer flick to dismiss.
     */
    public int minFlingVelocity;
    public int maxFlingVelocity;
    /**
     * Recomputed on each touch as viewWidth / 14. For example, a 1080 px view gives 77 px, and a
     * down at raw x of 77 or less is swallowed.
     */
    public int leftEdgeWidth;
    /**
     * A quarter of viewWidth; a release at this distance or more dismisses whatever the speed. For
     * example, it is 270 px for a 1080 px view.
     */
    public int swipeDistanceThreshold;
    /**
     * Reset to 0 before each use in MOVE, so the drag translation equals deltaX.
     */
    public int swipeOffset;

    // Fixed properties
    public final View swipeView;

    public final View leftActionView;
    public final View rightActionView;
    /**
     * Parent of rightActionView. It is made visible during a swipe and hidden again by the
     * slide-back listeners.
     */
    public final View actionContainer;

    public GestureDetector gestureDetector;

    /**
     * A width below 2 is re-read on the next touch, which covers a view that has not been laid out
     * yet.
     */
    public int viewWidth = 1; // measured from the swipe view on the first touch
    /**
     * The swipe view's parent, whose height the collapse animations shrink and the restore
     * runnables write back.
     */
    public final View contentParent;

    // Touch state of the current gesture
    public float downX;
    public float downY;
    public float deltaX;
    public float deltaY;
    public float velocityX;
    public float velocityY;
    /**
     * Once set, this stays set until resetState, even if the finger later turns vertical.
     */
    public boolean isSwiping;
    /**
     * Set for movement past the slop in any direction. If it is set at UP without a swipe, the
     * release is not treated as a tap.
     */
    public boolean isDragging;
    /**
     * Marks the gesture as already handled by an edge touch, long press, tap or dismissal, so
     * later events of it are skipped.
     */
    public boolean consumed;
    public VelocityTracker velocityTracker;
    /**
     * While set, onTouch ignores every event, DOWN included, until a tap report or the end of a
     * collapse clears it.
     */
    public boolean touchDisabled;
    public boolean gestureActive;  // set once a swipe starts, blocks the long press

    /**
     * swipeView's parent must be a RelativeLayout or the cast throws. actionContainer is taken
     * from rightActionView's parent.
     */
    public SwipeDismissListener(View swipeView, View leftActionView, View rightActionView, SwipeCallback callback) {
        this.callback = callback;

        this.swipeView = swipeView;
        this.leftActionView = leftActionView;
        this.rightActionView = rightActionView;

        actionContainer = (View) rightActionView.getParent();
        contentParent = (RelativeLayout) swipeView.getParent();


        // The detector is used only for long presses. Its listener reads this object's flags to
        // decide whether to act.
        gestureDetector = new GestureDetector(swipeView.getContext(), new LongPressGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean returnValue = false;
        Log.d(TAG, "onTouch() Called");

        if (touchDisabled) {
            Log.d(TAG, "onTouch: TouchListener is disabled");
        } else {
            final ViewConfiguration vc = ViewConfiguration.get(v.getContext());


            if (viewWidth < 2) {
                viewWidth = swipeView.getWidth();
            }

            // Tweak the slop of when we think they are swiping with a touchdrag
            touchSlop = vc.getScaledTouchSlop();
            swipeOffset = 0;
            minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 2;
            maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
            leftEdgeWidth = viewWidth / 14;
            swipeDistanceThreshold = viewWidth / 4;

            // The selectable background indicates if we are not in a swiping state
            int[] attrs = new int[]{android.R.attr.selectableItemBackground};
            // The drawable is resolved from the theme on every event but applied only on DOWN.
            TypedArray a = v.getContext().getTheme().obtainStyledAttributes(attrs);
            Drawable selectableBackgroundDrawable = a.getDrawable(0);
            a.recycle();

            // Every event reaches the detector before any early return, so it sees the whole
            // gesture and can cancel its long press on movement or release.
            gestureDetector.onTouchEvent(event);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    Log.d(TAG, "DOWN: START");
                    if (touchDisabled) {
                        break;
                    }

                    // Default background on
                    v.setBackgroundDrawable(selectableBackgroundDrawable);

                    // UP and CANCEL return before resetState when consumed is set, so each new
                    // gesture clears these flags here.
                    consumed = false;
                    isDragging = false;
                    gestureActive = false;
                    // Raw screen coordinates keep the deltas correct while the view under the
                    // finger is itself being translated.
                    downX = event.getRawX();
                    downY = event.getRawY();

                    // A touch starting at the left edge does not enter swipe mode; the event is consumed.
                    if (downX <= leftEdgeWidth) {
                        Log.d(TAG, "DOWN: mDownX <= mTouchDisabledLeftEdgeWidth");
                        // With consumed set and no velocity tracker, MOVE, UP and CANCEL all
                        // return early, so an edge touch never swipes or taps.
                        consumed = true;
                        returnValue = true;
                        break;
                    }

                    // Keep the parent from intercepting while the gesture is tracked
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    // A non-null tracker marks a tracked gesture. The later branches return early
                    // while it is null.
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                    returnValue = false;
                    Log.d(TAG, "DOWN: END");
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    Log.d(TAG, "UP: START");
                    Log.d(TAG, "UP: mDeltaX = " + deltaX);
                    Log.d(TAG, "UP: mDeltaY = " + deltaY);
                    Log.d(TAG, "UP: mMinFlingVelocity = " + minFlingVelocity);
                    Log.d(TAG, "UP: mMaxFlingVelocity = " + maxFlingVelocity);
                    Log.d(TAG, "UP: mTouchDisabledLeftEdgeWidth = " + leftEdgeWidth);

                    Log.d(TAG, "UP: mSwipeDistanceThreshhold = " + swipeDistanceThreshold);
                    Log.d(TAG, "UP: mVelocityX = " + velocityX);
                    Log.d(TAG, "UP: mVelocityY = " + velocityY);
                    Log.d(TAG, "UP: mIsSwiping = " + isSwiping);
                    Log.d(TAG, "UP: mIsTouchEventManuallyConsumed = " + consumed);


                    if (consumed || velocityTracker == null) {
                        break;
                    }

                    velocityTracker.addMovement(event);
                    // The deltas are recomputed at the release point, but velocityX is the value
                    // last computed on MOVE.
                    deltaX = event.getRawX() - downX;
                    deltaY = event.getRawY() - downY;

                    // SINGLE Tap - Not a swipe, not a touch drag
                    if (!isSwiping && !isDragging) {
                        Log.d(TAG, "UP: onSingleTapAction()");
                        handleSingleTap();
                        consumed = true;
                    }
                    // SWIPE
                    else if (isSwiping)
                        if (velocityX < 0 && deltaX < 0 || velocityX > 0 && deltaX > 0) {
                            Log.d(TAG, "UP: (mVelocityX < 0 && mDeltaX < 0) || (mVelocityX > 0 && mDeltaX > 0)");
                            // Determine whether to 'commit' the swipe away or not.
                            boolean dismissRight = false;
                            boolean dismissLeft = false;

                            // Short swipe: dismiss only on a fling
                            if (Math.abs(deltaX) < swipeDistanceThreshold) {
                                // Worked case: with a 270 px threshold and deltaX = 120, the row
                                // dismisses right only if velocityX is positive and lies between
                                // twice the minimum fling velocity and the maximum.
                                if (minFlingVelocity <= Math.abs(velocityX)) {                                // swipe is at least min velocity
                                    Log.d(TAG, "UP: mMinFlingVelocity <= Math.abs(mVelocityX)");
                                    if (Math.abs(velocityX) <= maxFlingVelocity) {                            // swipe is not more than MAX velocity
                                        Log.d(TAG, "UP: Math.abs(mVelocityX) <= mMaxFlingVelocity");
                                        // SWIPE RIGHT
                                        if (deltaX > 0) {
                                            dismissLeft = false;
                                            dismissRight = true;
                                        }
                                        // SWIPE LEFT
                                        else if (deltaX < 0) {
                                            dismissRight = false;
                                            dismissLeft = true;
                                        } // end deltaX directions

                                    } // end mMaxFlingVelocity
                                } // end mMinFlingVelocity
                            } else {
                                Log.d(TAG, "UP: Math.abs(mDeltaX) > mViewWidth / 4");
                                // At or past the threshold, the sign of deltaX alone picks the
                                // side.
                                if (deltaX > 0) {
                                    dismissLeft = false;
                                    dismissRight = true;
                                } else {
                                    dismissRight = false;
                                    dismissLeft = true;
                                }
                            }

                            // DISMISS LEFT/RIGHT OR REVERT POSITION (CANCEL)

                            if (dismissLeft || dismissRight) {
                                Log.d(TAG, "UP: Dismiss Flags TruedismissLeft = " + dismissLeft + " dismissRight = " + dismissRight);
                                // consumed suppresses the slide-back below. The dismiss methods
                                // set touchDisabled, which blocks input until the collapse chain
                                // finishes.
                                consumed = true;
                                if (dismissLeft) {
                                    dismissLeft();
                                } else if (dismissRight) {
                                    dismissRight();
                                } //end directions
                            } // end dismiss if
                        } // ENd Swiping
                    // This runs for any release that neither tapped nor dismissed: a plain drag, a
                    // short slow swipe, a flick that reversed, or a swipe that rested on a zero
                    // velocity or delta.
                    if (!consumed) {
                        swipeView.animate()
                                .translationX(0)
                                .setDuration(100)
                                .setListener(new HideAfterSlideListener(this));
                    }
                    // The tap runnable already holds its own copy of the down coordinates, so
                    // clearing them here is harmless.
                    resetState();
                    Log.d(TAG, "UP: END");
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    Log.d(TAG, "CANCEL: START");
                    // Don't continue if the event was already consumed
                    if (consumed || velocityTracker == null) {
                        break;
                    }
                    // A tracked cancel slides the view back and hides the actions; it never
                    // dismisses.
                    swipeView.animate()
                            .translationX(0)
                            .setDuration(100)
                            .setListener(new HideAfterCancelListener(this));
                    resetState();
                    Log.d(TAG, "CANCEL: FULLY EXECUTED");
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    Log.d(TAG, "MOVE: START");

                    // Don't continue if the event was already consumed
                    if (consumed || velocityTracker == null) {
                        break;
                    }

                    event.offsetLocation(deltaX, 0);
                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second, the same unit as the ViewConfiguration
                    // fling limits used at UP.
                    velocityTracker.computeCurrentVelocity(1000);

                    velocityX = velocityTracker.getXVelocity();
                    velocityY = velocityTracker.getYVelocity();

                    Log.d(TAG, "MOVE: mVelocityX = " + velocityX);

                    deltaX = event.getRawX() - downX;
                    deltaY = event.getRawY() - downY;

                    // SWIPE STARTED
                    if (isSwiping || (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX))) {
                        isSwiping = true;
                        gestureActive = true;    // so the long press does not fire during a slow swipe
                        isDragging = true;
                        // Drops the selectable background so no press highlight shows while the
                        // row moves.
                        v.setBackgroundColor(v.getResources().getColor(R.color.transparent));
                        // Once the gesture is horizontal, the parent must not intercept the rest
                        // of it.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // TOUCH DRAG IS STARTED
                    else if (!isDragging && (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop)) {
                        isDragging = true;
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    // SWIPING OR DRAGGING
                    swipeOffset = 0;
                    // SWIPE RIGHT
                    if (deltaX > 0 && isSwiping) {
                        actionContainer.setVisibility(View.VISIBLE);
                        leftActionView.setVisibility(View.VISIBLE);
                        rightActionView.setVisibility(View.GONE);
                        // Drag the swipe view with the finger, offset by swipe detection size
                        swipeView.setTranslationX(deltaX - swipeOffset);
                    }
                    // SWIPE LEFT
                    else if (deltaX < 0 && isSwiping) {
                        actionContainer.setVisibility(View.VISIBLE);
                        leftActionView.setVisibility(View.GONE);
                        rightActionView.setVisibility(View.VISIBLE);
                        // Drag the swipe view with the finger, offset by swipe detection size
                        swipeView.setTranslationX(deltaX - swipeOffset);
                    }

                    // Every tracked MOVE reports itself handled, including plain drags.
                    returnValue = true;
                    Log.d(TAG, "MOVE: END");
                    break;
                }
            }
        }

        return returnValue;
    }

    /**
     * Slides the row out by its full width to the right, then CollapseAfterRightDismissListener
     * shrinks its height. Touch stays disabled until RestoreRightStateRunnable runs.
     */
    private void dismissRight() {
        touchDisabled = true;
        // Animate all the way out of the screen
        swipeView.animate()
                .translationX(viewWidth)
                .setDuration(200)
                .setListener(new CollapseAfterRightDismissListener(this));
    }


    /**
     * Mirror of dismissRight: it slides the row out by -viewWidth and hands off to the left
     * collapse chain.
     */
    private void dismissLeft() {
        touchDisabled = true;
        // Animate all the way out of the screen
        swipeView.animate()
                .translationX(-viewWidth)
                .setDuration(200)
                .setListener(new CollapseAfterLeftDismissListener(this));
    }

    /**
     * Disables touch and posts the tap report 50 ms later. ReportTapRunnable re-enables touch
     * before calling onSingleTap.
     */
    public void handleSingleTap() {
        touchDisabled = true;
        // Save these values because resetState() clears them
        final float tempDownX = downX;
        final float tempDownY = downY;

        // Notify the callback after a short delay
        new Handler().postDelayed(new ReportTapRunnable(this, tempDownX, tempDownY), 50);

    }

    /**
     * Recycles the tracker, which sends later MOVE, UP and CANCEL events down their early-return
     * path. It zeroes the per-gesture values but leaves touchDisabled and viewWidth as they are.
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
        isSwiping = false;
        consumed = false;
        isDragging = false;
        gestureActive = false;
    }
}
