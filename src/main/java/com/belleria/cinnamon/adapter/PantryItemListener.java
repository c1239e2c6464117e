/*
 * Turns gestures on a pantry row into actions on PantryAdapter. A tap opens ItemEditActivity with
 * the item and the image's screen rectangle, and a long press goes to the adapter's actionHandler.
 * A left swipe shows an undo snackbar when it starts and removes the item when it ends. A right
 * swipe, when it ends, sends a copy of the item to a shopping list. With a single list name the
 * copy goes to the first list. If the item's own list still exists and the always-ask preference
 * is off, it goes there. Otherwise a dialog lets the user choose.
 */
package com.belleria.cinnamon.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ItemEditActivity;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.view.AgeViewHolder;
import com.belleria.cinnamon.view.PositionListener;

class PantryItemListener implements PositionListener {

    final PantryAdapter adapter;
    /**
     * Row views. The tap handler reads the image rectangle from them, and the hide and show
     * runnables toggle the image and letter views.
     */
    final AgeViewHolder viewHolder;

    PantryItemListener(PantryAdapter adapter, AgeViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    /**
     * Runs only when selection mode is off and actionHandler.onTap returns false. selectionMode is
     * set before launching, so further taps do nothing until PantryShowRunnable clears it 1250 ms
     * later. No click blocker is touched here, unlike the next-list row.
     */
    @Override
    public void onSingleTap(int position, int x, int y) {
        if (!adapter.isSelectionMode()) {
            if (!adapter.actionHandler.onTap(position)) {
                // Positions at or past size() are ignored.
                if (position < adapter.getStore().size()) {
                    adapter.selectionMode = true;
                    com.belleria.cinnamon.items.ListItem theItem = adapter.getStore().getItem(position);
                    if (theItem != null) {
                        // getLocationOnScreen fills index 0 with x and index 1 with y, in screen
                        // pixels.
                        int[] location = new int[2];
                        viewHolder.imageView.getLocationOnScreen(location);
                        Intent theIntent = new Intent(adapter.context, ItemEditActivity.class);
                        theIntent.putExtra("item", theItem);
                        theIntent.putExtra("itemId", theItem.getUuid());
                        // The pantry's list id is sent as itemStatus and is also the request code
                        // passed to startActivityForResult.
                        theIntent.putExtra("itemStatus", adapter.getStore().getListId());
                        theIntent.putExtra("clickX", x);
                        theIntent.putExtra("clickY", y);
                        theIntent.putExtra("imageLeftPosition", location[0]);
                        theIntent.putExtra("imageTopPosition", location[1]);
                        theIntent.putExtra("imageWidth", viewHolder.imageView.getWidth());
                        theIntent.putExtra("imageHeight", viewHolder.imageView.getHeight());
                        ((Activity) adapter.context).startActivityForResult(theIntent, adapter.getStore().getListId());
                        ((Activity) adapter.context).overridePendingTransition(0, 0);
                        // Both runnables run on the current thread's looper and hold this
                        // listener: the hide runnable at 100 ms, the show runnable at 1250 ms.
                        Handler delayHandler = new Handler();
                        delayHandler.postDelayed(new PantryHideRunnable(this), 100L);
                        delayHandler.postDelayed(new PantryShowRunnable(this), 1250L);
                    }
                }
            }
        }
    }


    /**
     * Forwarded without a bounds check.
     */
    @Override
    public void onLongPress(int position) {
        adapter.actionHandler.onLongPress(position);
    }

    /**
     * Only shows the undo snackbar; removal happens in onLeftCollapseEnd. The action keeps the
     * item object and its old position so that restoreItem can reinsert it there.
     */
    @Override
    public void onLeftCollapseStart(int position) {
        if (position < adapter.getStore().size()) {
            com.belleria.cinnamon.items.ListItem theItem = adapter.getStore().getItem(position);
            if (theItem != null) {
                com.nispok.snackbar.SnackbarManager.show(com.belleria.cinnamon.util.SnackbarFactory.createUndoSnackbar(adapter.context, theItem.getName() + " " + adapter.resources.getString(R.string.deleted))
                        .actionListener(new UndoPantryDeleteAction(this, theItem, position)));
            }
        }
    }

    /**
     * removeEntry drops the row, flags the item deleted and saves that locally and remotely.
     */
    @Override
    public void onLeftCollapseEnd(int position) {
        if (position < adapter.getStore().size()) {
            com.belleria.cinnamon.items.ListItem theItem = adapter.getStore().getItem(position);
            if (theItem != null) {
                adapter.removeEntry(theItem);
            }
        }
    }

    @Override
    public void onRightCollapseStart(int position) {
        if (position < adapter.getStore().size()) {
            adapter.getStore().getItem(position);
        }
    }

    @Override
    public void onRightCollapseEnd(int position) {
        if (position < adapter.getStore().size()) {
            com.belleria.cinnamon.items.ListItem theItem = adapter.getStore().getItem(position);
            if (theItem != null) {
                ShoppingList sentToList;
                // With exactly one list name, the copy goes to the first list from
                // ListManager.getLists(), whatever list id the item had.
                if (adapter.listNames.size() == 1) {
                    adapter.removeEntry(theItem);
                    sentToList = (ShoppingList) com.belleria.cinnamon.lists.ListManager.getLists().get(0);
                    // The original leaves the pantry and only the copy goes to the list. The copy
                    // takes the list's id, resetItem gives it a new uuid, and containsEntry merges
                    // or inserts it.
                    com.belleria.cinnamon.items.ListItem otherItem = com.belleria.cinnamon.items.ListItem.copy(theItem);
                    otherItem.setListId(sentToList.getId());
                    adapter.resetItem(otherItem);
                    adapter.containsEntry(otherItem);

                    com.nispok.snackbar.SnackbarManager.show(com.belleria.cinnamon.util.SnackbarFactory.createUndoSnackbar(adapter.context, theItem.getName() + " sent to " + sentToList.getListName())
                                    .actionListener(new ConfirmSentAction(this, theItem, position))
                                    .actionLabel((CharSequence) null)
                    );
                } else if (com.belleria.cinnamon.lists.ListManager.containsName(theItem.getListId())
                        && !adapter.preferences.getBoolean("prefAlwaysAskWhichListToSendPantryItemTo", false)) {
                    // containsName is given the item's list id. In this branch the copy keeps that
                    // id, so it lands in the item's own list.
                    adapter.removeEntry(theItem);
                    sentToList = com.belleria.cinnamon.lists.ListManager.findById(theItem.getListId());
                    com.belleria.cinnamon.items.ListItem otherItem = com.belleria.cinnamon.items.ListItem.copy(theItem);
                    adapter.resetItem(otherItem);
                    adapter.containsEntry(otherItem);

                    com.nispok.snackbar.SnackbarManager.show(com.belleria.cinnamon.util.SnackbarFactory.createUndoSnackbar(adapter.context, theItem.getName() + " sent to " + sentToList.getListName())
                                    .actionListener(new ConfirmSentListAction(this, theItem, position))
                                    .actionLabel((CharSequence) null)
                    );
                } else {
                    // Nothing is removed here; ListSelectCallback does the move once a list is
                    // picked. Every dismiss, picked or not, redraws all rows through
                    // PantryDismissListener, including the swiped row that is still in the store.
                    com.belleria.cinnamon.util.DialogFactory.createThemedDialog(adapter.context)
                            .title(R.string.select_list_destination)
                            .negativeText(R.string.cancel)
                            .callback(new ListDialogCallback(this))
                            .items(adapter.listNameArray)
                            .itemsCallbackSingleChoice(-1, new ListSelectCallback(this, theItem, position))
                            .dismissListener(new PantryDismissListener(this))
                            .show();
                }
            }
        }
    }

}
