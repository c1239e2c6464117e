/*
 * Runs the same up-and-down distance check as CoordinateTouchListener, reading the threshold and
 * the listener from the shared recycler view.
 */
package com.belleria.cinnamon.view;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Sees the events on the rows before the list takes the gesture over, and applies the same
 * threshold as CoordinateTouchListener to them. It never intercepts.
 */
class CoordinateItemTouchListener implements RecyclerView.OnItemTouchListener {

    final CoordinateBottomViewRecyclerView recyclerView;
    private float startY;

    CoordinateItemTouchListener(CoordinateBottomViewRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        // ACTION_DOWN sets the starting point, so every later move is measured from where the
        // finger went down.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float distance = event.getRawY() - startY;
            // With a threshold of 50, a DOWN at 400 and a MOVE to 340 give -60, so onHide runs and
            // counting restarts from 340.
            if (distance < -recyclerView.dragThreshold) {
                recyclerView.dropdownListener.onHide();
                startY = event.getRawY();
            } else if (distance > recyclerView.dragThreshold) {
                recyclerView.dropdownListener.onShow();
                startY = event.getRawY();
            }
        }
        // Returning false never claims the gesture, so rows and scrolling still get every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
