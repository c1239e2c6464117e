/*
 * Turns position-free swipe events into PositionListener calls for one BuyListViewHolder row. The
 * position is read from the holder when each event fires, not stored at construction, so a moved
 * or rebound row reports its current layout position.
 */
package com.belleria.cinnamon.view;

/**
 * Forwards each gesture to the PositionListener with holder.getLayoutPosition() as the first argument. A tap also
 * passes its raw touch point.
 */
class CheckedItemSwipeCallback implements SwipeCallback {

    /**
     * Row whose current layout position becomes the first argument of every forwarded event.
     */
    final BuyListViewHolder holder;
    /**
     * Receives each gesture once, tagged with that position.
     */
    final PositionListener callback;

    CheckedItemSwipeCallback(BuyListViewHolder holder, PositionListener callback) {

        this.holder = holder;

        this.callback = callback;

    }

    @Override
    public void onSingleTap(int x, int y) {

        callback.onSingleTap(holder.getLayoutPosition(), x, y);

    }

    @Override
    public void onLongPress() {

        callback.onLongPress(holder.getLayoutPosition());

    }

    @Override
    public void onLeftCollapseStart() {

        callback.onLeftCollapseStart(holder.getLayoutPosition());

    }

    @Override
    public void onLeftCollapseEnd() {

        callback.onLeftCollapseEnd(holder.getLayoutPosition());

    }

    @Override
    public void onRightCollapseStart() {

        callback.onRightCollapseStart(holder.getLayoutPosition());

    }

    @Override
    public void onRightCollapseEnd() {

        callback.onRightCollapseEnd(holder.getLayoutPosition());

    }

}
