package com.belleria.cinnamon.view;

/**
 * Forwards each gesture to the PositionListener with holder.d() as the first argument. A tap also
 * passes its raw touch point.
 */
class CheckedItemSwipeCallback implements SwipeCallback {

    final ItemViewHolder holder;
    final PositionListener callback;

    CheckedItemSwipeCallback(ItemViewHolder holder, PositionListener callback) {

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
