package com.belleria.cinnamon.view;

/**
 * Same mapping as CheckedItemSwipeCallback. For example, the start of a left collapse calls
 * onRemoved and its end calls onMoved.
 */
class UncheckedItemSwipeCallback implements SwipeCallback {

    final ItemViewHolder holder;

    final PositionListener callback;

    UncheckedItemSwipeCallback(ItemViewHolder holder, PositionListener callback) {

        this.holder = holder;

        this.callback = callback;

    }

    @Override
    public void onSingleTap(int x, int y) {

        callback.onRangeChanged(holder.d(), x, y);

    }

    @Override
    public void onLongPress() {

        callback.onSelected(holder.d());

    }

    @Override
    public void onLeftCollapseStart() {

        callback.onRemoved(holder.d());

    }

    @Override
    public void onLeftCollapseEnd() {

        callback.onMoved(holder.d());

    }

    @Override
    public void onRightCollapseStart() {

        callback.onInserted(holder.d());

    }

    @Override
    public void onRightCollapseEnd() {

        callback.onChanged(holder.d());

    }

}
