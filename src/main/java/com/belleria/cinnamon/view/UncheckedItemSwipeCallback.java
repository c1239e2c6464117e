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

        callback.onRangeChanged(holder.getLayoutPosition(), x, y);

    }

    @Override
    public void onLongPress() {

        callback.onSelected(holder.getLayoutPosition());

    }

    @Override
    public void onLeftCollapseStart() {

        callback.onRemoved(holder.getLayoutPosition());

    }

    @Override
    public void onLeftCollapseEnd() {

        callback.onMoved(holder.getLayoutPosition());

    }

    @Override
    public void onRightCollapseStart() {

        callback.onInserted(holder.getLayoutPosition());

    }

    @Override
    public void onRightCollapseEnd() {

        callback.onChanged(holder.getLayoutPosition());

    }

}
