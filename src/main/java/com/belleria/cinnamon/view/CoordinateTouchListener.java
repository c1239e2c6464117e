/*
 * Keeps one starting Y between events, with NaN meaning no gesture is being followed yet. DOWN
 * sets the start and UP or CANCEL clears it. Each MOVE compares the raw distance with the recycler
 * view's dragThreshold and calls dropdownListener.
 */
package com.belleria.cinnamon.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows a drag on the list: once the finger has moved dragThreshold pixels up the listener is
 * told onHide, once it has moved that far down onShow. Each report restarts the distance. The
 * touch is never consumed, so the list still scrolls.
 */
class CoordinateTouchListener implements View.OnTouchListener {

    final CoordinateBottomViewRecyclerView recyclerView;
    /**
     * NaN rather than 0, so a MOVE that arrives without a DOWN cannot be measured from the top of
     * the screen.
     */
    private float startY = Float.NaN;

    CoordinateTouchListener(CoordinateBottomViewRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The list may take over a gesture whose down went to a row, so the first move
                // seen here starts the distance.
                if (Float.isNaN(startY)) {
                    startY = event.getRawY();
                }
                // Uses raw screen Y, so the distance stays right while the list scrolls under the
                // finger.
                float distance = event.getRawY() - startY;
                // Example: threshold 50, start 400. A move to 340 gives -60, so onHide runs and
                // the start becomes 340. A move to 395 then gives 55, so onShow runs.
                if (distance < -recyclerView.dragThreshold) {
                    recyclerView.dropdownListener.onHide();
                    startY = event.getRawY();
                } else if (distance > recyclerView.dragThreshold) {
                    recyclerView.dropdownListener.onShow();
                    startY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so the next gesture starts fresh, even if its DOWN never reaches this
                // listener.
                startY = Float.NaN;
                break;
        }
        return false;
    }
}
