/*
 * Turns taps, long presses and swipes on one buy-list row into actions. Every positional handler
 * except onLongPress first checks the position against the buy list size and skips a null item.
 * The collapse-start handlers make no change to the lists: they record the selection, the matching
 * entry in the destination list and a copy of it, and hand these to an undo action. The
 * collapse-end handlers then do the move. Tapping sets the adapter's selectionMode and the
 * activity's click blocker, and posts delayed runnables that hide and then show the row.
 */
package com.belleria.cinnamon.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.nispok.snackbar.SnackbarManager;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ItemEditActivity;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.SnackbarFactory;
import com.belleria.cinnamon.view.BuyListViewHolder;
import com.belleria.cinnamon.view.PositionListener;

/**
 * Handles one buy-list row. onSingleTap opens the editor, onLeftCollapseEnd sends the item to the
 * next-time list or removes it, and onRightCollapseEnd sends it to the cart. onLeftCollapseStart
 * and onRightCollapseStart offer undo for these.
 */
class BuyListItemListener implements PositionListener {
    final BuyListAdapter adapter;
    /**
     * One listener exists per view holder; the holder gives access to its image for the editor
     * extras.
     */
    final BuyListViewHolder holder;

    BuyListItemListener(BuyListAdapter myBuyListAdapter, BuyListViewHolder holder) {
        this.adapter = myBuyListAdapter;
        this.holder = holder;
    }

    @Override
    public void onSingleTap(int position, int x, int y) {
        // The tap is ignored while a click is in progress, when onTap(position) is true, or
        // when the position is past the end.
        if (!adapter.isSelectionMode() && !adapter.callback.onTap(position) && position < adapter.getBuyListManager().size()) {
            ListItem item = adapter.getBuyListManager().getItem(position);
            if (item != null) {
                // Set before the editor starts so repeated taps cannot open a second one;
                // BuyListShowRunnable clears it.
                adapter.selectionMode = true;
                // The image's screen position and size are passed to the editor together with the
                // tap point.
                int[] coords = new int[2];
                holder.imageView.getLocationOnScreen(coords);
                Intent expand = new Intent(adapter.context, ItemEditActivity.class);
                expand.putExtra("item", item);
                expand.putExtra("itemId", item.getUuid());
                // The list id is used both as the itemStatus extra and as the request code, so the
                // returned result can be matched to this list.
                expand.putExtra("itemStatus", adapter.getBuyListManager().getListId());
                expand.putExtra("clickX", x);
                expand.putExtra("clickY", y);
                expand.putExtra("imageLeftPosition", coords[0]);
                expand.putExtra("imageTopPosition", coords[1]);
                expand.putExtra("imageWidth", holder.imageView.getWidth());
                expand.putExtra("imageHeight", holder.imageView.getHeight());
                ((Activity) adapter.context).startActivityForResult(expand, adapter.getBuyListManager().getListId());
                ((Activity) adapter.context).overridePendingTransition(0, 0);

                // The cast to Activity above already requires an Activity; the click blocker is
                // used only when that Activity is a ListPagerActivity.
                if (adapter.context instanceof ListPagerActivity) {
                    // The click blocker is made clickable here; BuyListShowRunnable makes it
                    // unclickable again.
                    if (((ListPagerActivity) adapter.context).clickBlocker != null) {
                        ((ListPagerActivity) adapter.context).clickBlocker.setClickable(true);
                        ((ListPagerActivity) adapter.context).clickBlocker.setEnabled(false);
                    }
                }

                // Hide the item while the edit screen opens, then show it again
                final Handler handler = new Handler();
                // Both runnables go to the same handler, so the hide runs after 100 ms and the
                // show after 1250 ms.
                handler.postDelayed(new BuyListHideRunnable(this), 100);
                handler.postDelayed(new BuyListShowRunnable(this), 1250);
            }
        }
    }

    @Override
    public void onLongPress(int position) {
        // Passed straight to the gesture callback, without a bounds check.
        adapter.callback.onLongPress(position);
    }

    @Override
    public void onLeftCollapseStart(final int position) {
        if (position < adapter.getBuyListManager().size()) {
            final ListItem item = adapter.buyListManager.getItem(position);
            if (item != null) {
                // Recorded now so the undo can reselect the item; onLeftCollapseEnd treats isSelected
                // the same way.
                final boolean wasReserved = adapter.isSelected(item);
                // The copy keeps the destination entry as it was before the move; the undo can
                // then put it back in place of the entry the move produced.
                final ListItem itemInList = adapter.getSideList().getNextListHelper().findDuplicate(item);
                final ListItem copyItem = ListItem.copy(itemInList);
                // The snackbar text depends on whether the swipe reserves the item or deletes it.
                String message = adapter.nextTimeEnabled ? adapter.context.getString(R.string.S_reserved_for_next_time, item.getName()) : item.getName() + " " + adapter.context.getString(R.string.deleted);
                SnackbarManager.show(SnackbarFactory.createUndoSnackbar(adapter.context, message)
                        .actionListener(new UndoBuyListRemoveAction(this, wasReserved, item, itemInList, copyItem, position))
                        .eventListener(new DeleteSnackbarListener(this)));
            }
        }
    }

    @Override
    public void onLeftCollapseEnd(int position) {
        if (position < adapter.getBuyListManager().size()) {
            ListItem item = adapter.buyListManager.getItem(position);
            if (item != null) {
                if (adapter.nextTimeEnabled) {
                    // Selection is carried over to the side list before the item leaves this list.
                    if (adapter.isSelected(item)) {
                        adapter.getSideList().getSelectedItems().add(item);
                    }
                    item.touchModified();
                    // The item is taken out with deleteEntry and then handed to the side list's
                    // addEntry.
                    adapter.deleteEntry(item);
                    adapter.getSideList().addEntry(item);
                    // Updates the stored last-modified time under this key after the move.
                    DatabaseHelper.touchLastModified("prefSideListLastModifyTime");
                } else {
                    item.touchModified();
                    // With next-time off, removeEntry is used, which also posts
                    // BuyListItemsRemovedEvent.
                    adapter.removeEntry(item);
                }
            }
        }
    }

    @Override
    public void onRightCollapseStart(final int position) {
        if (position < adapter.getBuyListManager().size()) {
            final ListItem item = adapter.buyListManager.getItem(position);
            if (item != null) {
                final boolean wasReserved = adapter.isSelected(item);
                // Same as onLeftCollapseStart, but the duplicate is looked up in the cart.
                ListItem itemInList = adapter.getCartAdapter().getCartManager().findDuplicate(item);
                final ListItem copyItem = ListItem.copy(itemInList);
                // Unlike the left swipe, the text always says "sent to cart"; nextTimeEnabled has
                // no effect here.
                SnackbarManager.show(SnackbarFactory.createUndoSnackbar(adapter.context, adapter.resources.getString(R.string.S_sent_to_cart, item.getName()))
                        .actionListener(new UndoSendToCartAction(this, wasReserved, item, itemInList, copyItem, position))
                        .eventListener(new CartSnackbarListener(this)));
            }
        }
    }

    @Override
    public void onRightCollapseEnd(int position) {
        if (position < adapter.getBuyListManager().size()) {
            ListItem item = adapter.buyListManager.getItem(position);
            if (item != null) {
                // Selection is kept by adding the item to the cart's selected items before the
                // move.
                if (adapter.isSelected(item)) {
                    adapter.getCartAdapter().getSelectedItems().add(item);
                }
                item.touchModified();
                adapter.deleteEntry(item);
                // CartAdapter.addEntry inserts at index 0, sets the cart status and posts
                // CartItemAddedEvent.
                adapter.getCartAdapter().addEntry(item);
                DatabaseHelper.touchLastModified("prefSideListLastModifyTime");
            }
        }
    }
}
