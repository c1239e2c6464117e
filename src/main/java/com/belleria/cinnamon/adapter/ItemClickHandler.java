/*
 * Each CartViewHolder gets one handler, tied to its CartAdapter. The handler drives the adapter
 * through getCartManager, getBuyListAdapter, deleteEntry and addEntry. A tap starts
 * ItemEditActivity with the item, its list id, the tap point and the image bounds, and then
 * schedules runnables that hide and restore the cart. A left swipe is split in two: its start
 * shows an undo snackbar, and its end moves the item. The end of a right swipe copies the item
 * into the pantry.
 */
package com.belleria.cinnamon.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ItemEditActivity;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.util.SnackbarFactory;
import com.belleria.cinnamon.view.CartViewHolder;
import com.belleria.cinnamon.view.PositionListener;

/**
 * Routes row gestures in a cart list to its CartAdapter: a tap opens the edit screen, a left
 * swipe sends the item to the buy list, and a right swipe marks it purchased.
 */
class ItemClickHandler implements PositionListener {
    final CartAdapter owner;
    final CartViewHolder viewHolder;

    ItemClickHandler(CartAdapter owner, CartViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSingleTap(int clickedPosition, int clickX, int clickY) {

        // A tap is ignored while the adapter is in selection mode, or when callback.onTap returns
        // true to say it handled the tap.
        if (!owner.isSelectionMode() && !owner.callback.onTap(clickedPosition)) {
            // Positions at or past size() are skipped, so getItem is only asked for indexes
            // inside the cart.
            if (clickedPosition < owner.getCartManager().size()) {
                // Stays true until CartShowRunnable clears it, 1250 ms later.
                owner.selectionMode = true;

                // getItem may return null, and the checks below skip the tap in that case.
                ListItem clickedItem = owner.getCartManager().getItem(clickedPosition);

                if (clickedItem != null) {
                    // The image's on-screen position, together with its size and the tap point, is
                    // passed to the edit screen as extras.
                    int[] location = new int[2];
                    viewHolder.imageView.getLocationOnScreen(location);

                    Intent editIntent = new Intent(owner.context, ItemEditActivity.class);
                    editIntent.putExtra("item", clickedItem);
                    editIntent.putExtra("itemId", clickedItem.getUuid());
                    editIntent.putExtra("itemStatus", owner.getCartManager().getListId());
                    editIntent.putExtra("clickX", clickX);
                    editIntent.putExtra("clickY", clickY);
                    editIntent.putExtra("imageLeftPosition", location[0]);
                    editIntent.putExtra("imageTopPosition", location[1]);
                    editIntent.putExtra("imageWidth", viewHolder.imageView.getWidth());
                    editIntent.putExtra("imageHeight", viewHolder.imageView.getHeight());
                    ((Activity) owner.context).startActivityForResult(editIntent, owner.getCartManager().getListId());

                    ((Activity) owner.context).overridePendingTransition(0, 0);


                    // The Handler binds to the looper of the thread handling the tap, so both
                    // runnables run on that thread.
                    Handler handler = new Handler();


                    // The blocker is made clickable and disabled while the edit screen opens, and
                    // CartShowRunnable makes it non-clickable again. This applies only inside
                    // ListPagerActivity.
                    if (owner.context instanceof ListPagerActivity && ((ListPagerActivity) owner.context).clickBlocker != null) {

                        ((ListPagerActivity) owner.context).clickBlocker.setClickable(true);
                        ((ListPagerActivity) owner.context).clickBlocker.setEnabled(false);

                    }

                    // Both delays count from now, so CartHideRunnable runs after 100 ms and
                    // CartShowRunnable 1150 ms after that.
                    handler.postDelayed(new CartHideRunnable(ItemClickHandler.this), 100);

                    handler.postDelayed(new CartShowRunnable(ItemClickHandler.this), 1250);
                }
            }
        }

    }

    @Override
    public void onLongPress(int position) {
        // A long press is forwarded even in selection mode.
        owner.callback.onLongPress(position);
    }

    @Override
    public void onLeftCollapseStart(int position) {
        // Uses the same size bound as a tap, so getItem is only asked for indexes inside the cart.
        if (position < owner.getCartManager().size()) {
            ListItem item = owner.cartManager.getItem(position);

            if (item != null) {
                // Whether the item is selected is read before it moves, so an undo can restore
                // that selection.
                boolean shouldKeepCopy = owner.isSelected(item);

                // The duplicate is looked up while the item is still only in the cart. copiedMatch
                // keeps that duplicate's state from this moment, and UndoMoveListener receives the
                // two as splitItem and mergedItem.
                ListItem matchingItem = owner.getBuyListAdapter().getBuyListManager().findDuplicate(item);

                ListItem copiedMatch = ListItem.copy(matchingItem);

                com.nispok.snackbar.SnackbarManager.show(SnackbarFactory.
                        createUndoSnackbar(owner.context,
                                owner.resources.getString(R.string.S_sent_to_buy_list, item.getName())).
                        actionListener(new UndoMoveListener(ItemClickHandler.this,
                                shouldKeepCopy, item,
                                matchingItem, copiedMatch, position)).eventListener(new ListAnimatorListener(ItemClickHandler.this)));
            }
        }
    }

    @Override
    public void onLeftCollapseEnd(int position) {
        if (position < owner.getCartManager().size()) {
            ListItem item = owner.cartManager.getItem(position);

            if (item != null) {
                // If the item was selected in the cart, it is added to the buy list's selection
                // before it moves.
                boolean shouldKeepCopy = owner.isSelected(item);

                if (shouldKeepCopy) {
                    owner.getBuyListAdapter().getSelectedItems().add(item);
                }

                // The modified time is refreshed once, before the item is removed from the cart
                // and added to the buy list.
                item.touchModified();
                owner.deleteEntry(item);
                owner.getBuyListAdapter().addEntry(item);
            }
        }
    }

    @Override
    public void onRightCollapseStart(int position) {

    }

    @Override
    public void onRightCollapseEnd(int position) {
        if (position < owner.getCartManager().size()) {
            ListItem item = owner.getCartManager().getItem(position);

            if (item != null) {
                //Mark as purchased
                item.setStatus(4);
                item.touchModified();

                // The purchased status is saved before the item is removed from the cart list.
                DatabaseHelper.updateItem(item);
                //Remove from cart list
                owner.deleteEntry(item);

                //Copy and set specific fields before adding to pantry
                ListItem pantryItem = ListItem.copy(item);
                // Only the copy gets these field changes, after the original has been saved and
                // removed.
                pantryItem.setDeleted(0);
                pantryItem.setServerModifiedMs(0l);
                // pantryMs takes the modified time just set by touchModified, and updateLastBought
                // records that same time against the item's name.
                pantryItem.setPantryMs(pantryItem.getModifiedMs());

                //Update the pantry list with the newly purchased item
                DatabaseHelper.addToPantry(pantryItem);

                KinveyHelper.saveListItem(pantryItem);

                DatabaseHelper.updateLastBought(pantryItem.getName(), pantryItem.getPantryMs());

                SidebarItems.clear();
            }
        }
    }


}
