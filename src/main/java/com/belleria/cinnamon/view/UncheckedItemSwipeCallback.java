/*
 * Turns the SwipeCallback events from an item card's touch handling into PositionListener calls.
 * ItemViewHolder.bind creates one of these on each bind and gives it to a SwipeDismissListener.
 * Each event reads the holder's layout position at the moment it fires, so the index follows the
 * row after the adapter moves it.
 */
package com.belleria.cinnamon.view;

/**
 * Same mapping as CheckedItemSwipeCallback. For example, the start of a left collapse calls
 * onLeftCollapseStart and its end calls onLeftCollapseEnd.
 */
class UncheckedItemSwipeCallback implements SwipeCallback {

    /**
     * Gives the layout position that is passed as the first argument of every call.
     */
    final ItemViewHolder holder;

    /**
     * Receives each gesture together with that position.
     */
    final PositionListener callback;

    UncheckedItemSwipeCallback(ItemViewHolder holder, PositionListener callback) {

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
