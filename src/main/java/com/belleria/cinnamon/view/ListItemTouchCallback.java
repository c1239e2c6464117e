/*
 * Drag state lives in draggedView, draggedPosition and grabOffset. onInterceptTouchEvent sets them
 * on a DOWN over the handle, onTouchEvent moves the row and reports position changes, and UP or
 * CANCEL resets everything. While draggedView is set, the recycler view hands the whole gesture to
 * this object instead of scrolling.
 */
package com.belleria.cinnamon.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drag to reorder: a touch that goes down on a row's handle view (iconViewId) picks the row up.
 * The row follows the finger, and each time its centre passes another row the move listener is
 * told (from, to). Added to a RecyclerView both as item decoration and as item touch listener.
 */
public class ListItemTouchCallback extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    private int iconViewId;
    /**
     * The default of 1 leaves the picked-up row at normal size, and resetView always restores 1
     * whatever value is set here.
     */
    private float scaleFactor = 1.0f;
    private ItemMoveListener moveListener;
    private ItemDragListener dragListener;

    private View draggedView;
    /**
     * NO_POSITION whenever no drag is active. During a drag it follows the row's adapter position
     * after each reported move.
     */
    private int draggedPosition = RecyclerView.NO_POSITION;
    /**
     * Distance from the top of the row to the finger when it was picked up.
     */
    private float grabOffset;

    public ListItemTouchCallback() {
    }

    public void setIconViewId(int iconViewId) {
        this.iconViewId = iconViewId;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setMoveListener(ItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setDragListener(ItemDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (row != null && isOnHandle(row, event)
                    && recyclerView.getChildAdapterPosition(row) != RecyclerView.NO_POSITION) {
                draggedView = row;
                draggedPosition = recyclerView.getChildAdapterPosition(row);
                // Example: a row with top 200 picked up at y=230 gives a grabOffset of 30, which
                // keeps the finger 30 px below the row's top as it moves.
                grabOffset = event.getY() - row.getTop();
                row.setScaleX(scaleFactor);
                row.setScaleY(scaleFactor);
                if (dragListener != null) {
                    dragListener.onDragStarted();
                }
                // Returning true makes the recycler view send the rest of this gesture to
                // onTouchEvent.
                return true;
            }
        }
        // Returns true for later events while a drag is on, and false otherwise so normal
        // scrolling and taps go through.
        return draggedView != null;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (draggedView == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // After a move the adapter lays the rows out again, so the row is found anew.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(draggedPosition);
                // If the view at the dragged position has changed, the old view is restored and
                // the new one is scaled up, so only one row ever looks lifted.
                if (holder != null && holder.itemView != draggedView) {
                    resetView(draggedView);
                    draggedView = holder.itemView;
                    draggedView.setScaleX(scaleFactor);
                    draggedView.setScaleY(scaleFactor);
                }
                // Worked from the row's current layout top. With grabOffset 30 and top 200, a
                // finger at 310 gives 80. After the move the top is 300, so the same finger gives
                // -20 and the row does not jump.
                draggedView.setTranslationY(event.getY() - grabOffset - draggedView.getTop());

                // Uses the row's drawn centre, so another row is crossed only once the dragged row
                // has passed halfway over it.
                float centerY = draggedView.getTop() + draggedView.getTranslationY() + draggedView.getHeight() / 2f;
                View target = findRowUnder(recyclerView, event.getX(), centerY);
                if (target != null) {
                    int targetPosition = recyclerView.getChildAdapterPosition(target);
                    // draggedPosition is updated even without a listener, so tracking of the row
                    // stays right.
                    if (targetPosition != RecyclerView.NO_POSITION && targetPosition != draggedPosition) {
                        if (moveListener != null) {
                            moveListener.onItemMoved(draggedPosition, targetPosition);
                        }
                        draggedPosition = targetPosition;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Resets the row before clearing the fields and telling the listener, so the
                // listener finds the drag fully over.
                resetView(draggedView);
                draggedView = null;
                draggedPosition = RecyclerView.NO_POSITION;
                if (dragListener != null) {
                    dragListener.onDragEnded();
                }
                break;
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean isOnHandle(View row, MotionEvent event) {
        // A row without a visible view with iconViewId can never start a drag.
        View handle = row.findViewById(iconViewId);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        handle.getLocationOnScreen(location);
        // Screen coordinates on both sides, so the handle's position inside nested layouts does
        // not matter. Rect.contains leaves out the right and bottom edges.
        Rect bounds = new Rect(location[0], location[1], location[0] + handle.getWidth(), location[1] + handle.getHeight());
        return bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * The row under the point, leaving out the dragged row itself.
     */
    private View findRowUnder(RecyclerView recyclerView, float x, float y) {
        // Goes from the last child back, so where rows overlap the one drawn on top wins. The
        // dragged row is skipped because its own bounds would always contain its centre.
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View child = recyclerView.getChildAt(i);
            // Uses layout bounds without translation, and the edges are inclusive, so on a shared
            // edge the later child is chosen.
            if (child != draggedView && y >= child.getTop() && y <= child.getBottom()
                    && x >= child.getLeft() && x <= child.getRight()) {
                return child;
            }
        }
        return null;
    }

    private void resetView(View view) {
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
