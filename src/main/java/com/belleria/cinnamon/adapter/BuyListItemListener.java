package com.belleria.cinnamon.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.f.a.aa;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ItemEditActivity;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.SnackbarFactory;
import com.belleria.cinnamon.view.ItemViewHolder;
import com.belleria.cinnamon.view.PositionListener;

/**
 * Handles one buy-list row. onRangeChanged opens the editor, onMoved sends the item to the
 * next-time list or removes it, and onChanged sends it to the cart. onRemoved and onInserted offer
 * undo for these.
 */
class BuyListItemListener implements PositionListener {
    final BuyListAdapter adapter;
    final ItemViewHolder holder;

    BuyListItemListener(BuyListAdapter myBuyListAdapter, ItemViewHolder holder) {
        this.adapter = myBuyListAdapter;
        this.holder = holder;
    }

    @Override
    public void onRangeChanged(int min, int max, int position) {
        // min is used as the row position, and max and position as the tap coordinates. The tap is
        // ignored while a click is in progress, when canSwipe(min) is true, or when the position
        // is past the end.
        if (!adapter.isClickBlocked() && !adapter.callback.canSwipe(min) && min < adapter.getBuyListManager().size2()) {
            ListItem item = adapter.getBuyListManager().getItem(min);
            if (item != null) {
                // Set before the editor starts so repeated taps cannot open a second one;
                // SwipeShowRunnable clears it.
                adapter.clickInProgress = true;
                int[] coords = new int[2];
                holder.itemImage.getLocationOnScreen(coords);
                Intent expand = new Intent(adapter.context, ItemEditActivity.class);
                expand.putExtra("item", item);
                expand.putExtra("itemId", item.getUuid());
                // The list id is sent as an extra and also used as the request code, so the result
                // can be matched to this list.
                expand.putExtra("itemStatus", adapter.getBuyListManager().getListId());
                expand.putExtra("clickX", max);
                expand.putExtra("clickY", position);
                expand.putExtra("imageLeftPosition", coords[0]);
                expand.putExtra("imageTopPosition", coords[1]);
                expand.putExtra("imageWidth", holder.itemImage.getWidth());
                expand.putExtra("imageHeight", holder.itemImage.getHeight());
                ((Activity) adapter.context).startActivityForResult(expand, adapter.getBuyListManager().getListId());
                ((Activity) adapter.context).overridePendingTransition(0, 0);

                if (adapter.context instanceof ListPagerActivity) {
                    // The touch blocker is made clickable here; SwipeShowRunnable makes it
                    // unclickable again.
                    if (((ListPagerActivity) adapter.context).touchBlocker != null) {
                        ((ListPagerActivity) adapter.context).touchBlocker.setClickable(true);
                        ((ListPagerActivity) adapter.context).touchBlocker.setEnabled(false);
                    }
                }

                // Hide the item while the edit screen opens, then show it again
                final Handler handler = new Handler();
                // The row is hidden after 100 ms and shown again after 1250 ms, so the click lock
                // lasts about 1.25 s.
                handler.postDelayed(new SwipeHideRunnable(this), 100);
                handler.postDelayed(new SwipeShowRunnable(this), 1250);
            }
        }
    }

    @Override
    public void onSelected(int position) {
        adapter.callback.onSwipe(position);
    }

    @Override
    public void onRemoved(final int position) {
        if (position < adapter.getBuyListManager().size2()) {
            final ListItem item = adapter.buyListManager.getItem(position);
            if (item != null) {
                // Recorded now so the undo can reselect the item; onMoved treats containsEntry the
                // same way.
                final boolean wasReserved = adapter.containsEntry(item);
                final ListItem itemInList = adapter.getSideList().getNextListHelper().findDuplicate(item);
                // The copy taken now is what the undo puts back in place of the side list's
                // duplicate.
                final ListItem copyItem = ListItem.copy(itemInList);
                String message = adapter.nextTimeEnabled ? adapter.context.getString(R.string.S_reserved_for_next_time, item.getName()) : item.getName() + " " + adapter.context.getString(R.string.deleted);
                aa.a(SnackbarFactory.createUndoSnackbar(adapter.context, message)
                        .a(new UndoDeleteAction2(this, wasReserved, item, itemInList, copyItem, position))
                        .a(new DeleteSnackbarListener(this)));
            }
        }
    }

    @Override
    public void onMoved(int position) {
        if (position < adapter.getBuyListManager().size2()) {
            ListItem item = adapter.buyListManager.getItem(position);
            if (item != null) {
                if (adapter.nextTimeEnabled) {
                    // A selected item stays selected after it moves to the side list.
                    if (adapter.containsEntry(item)) {
                        adapter.getSideList().getSelectedItems().add(item);
                    }
                    item.touchModified();
                    // Unlike the else branch, this uses deleteEntry rather than the overridden
                    // removeEntry.
                    adapter.deleteEntry(item);
                    adapter.getSideList().addEntry(item);
                    DatabaseHelper.updateTimestamp("prefSideListLastModifyTime");
                } else {
                    item.touchModified();
                    adapter.removeEntry(item);
                }
            }
        }
    }

    @Override
    public void onInserted(final int position) {
        if (position < adapter.getBuyListManager().size2()) {
            final ListItem item = adapter.buyListManager.getItem(position);
            if (item != null) {
                final boolean wasReserved = adapter.containsEntry(item);
                // Same as onRemoved, but the duplicate is looked up in the cart.
                ListItem itemInList = adapter.getCartAdapter().getCartManager().findDuplicate(item);
                final ListItem copyItem = ListItem.copy(itemInList);
                aa.a(SnackbarFactory.createUndoSnackbar(adapter.context, adapter.resources.getString(R.string.S_sent_to_cart, item.getName()))
                        .a(new UndoSendToCartAction(this, wasReserved, item, itemInList, copyItem, position))
                        .a(new CartSnackbarListener(this)));
            }
        }
    }

    @Override
    public void onChanged(int position) {
        if (position < adapter.getBuyListManager().size2()) {
            ListItem item = adapter.buyListManager.getItem(position);
            if (item != null) {
                // A selected item stays selected in the cart.
                if (adapter.containsEntry(item)) {
                    adapter.getCartAdapter().getSelectedItems().add(item);
                }
                item.touchModified();
                adapter.deleteEntry(item);
                adapter.getCartAdapter().addEntry(item);
                DatabaseHelper.updateTimestamp("prefSideListLastModifyTime");
            }
        }
    }
}
