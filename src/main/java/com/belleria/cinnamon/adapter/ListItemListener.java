/*
 * Turns gestures on a next-list row into actions on the NextListAdapter presenter. A tap opens
 * ItemEditActivity for the row's item, and a long press goes to the presenter's listener. A left
 * swipe deletes the item and a right swipe moves it to the buy list. Each swipe arrives as a start
 * call, which shows an undo snackbar holding the item, its position and whether it was selected,
 * and an end call, which changes the lists. The undo actions and snackbar listeners reach the
 * presenter back through this object. The tap and swipe handlers check the position against the
 * helper's size and skip null items.
 */
package com.belleria.cinnamon.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ItemEditActivity;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.view.PositionListener;

/**
 * Handles the callbacks of an item row in the next list.
 */
class ListItemListener implements PositionListener {

    /**
     * Row views. The tap handler reads the image view's screen position and size into the editor's
     * extras.
     */
    final com.belleria.cinnamon.view.ItemViewHolder viewHolder;
    final NextListAdapter presenter;

    ListItemListener(NextListAdapter presenter, com.belleria.cinnamon.view.ItemViewHolder viewHolder) {
        this.presenter = presenter;
        this.viewHolder = viewHolder;
    }

    /**
     * Opens the editor for the tapped row, but only when selection mode is off and the row cannot
     * be swiped. selectionMode is set before launching, so a second tap cannot open another editor
     * until NextListShowRunnable clears it 1250 ms later.
     */
    @Override
    public void onSingleTap(int position, int x, int y) {
        if (!presenter.isSelectionMode()) {
            if (!presenter.listener.onTap(position)) {
                // Positions at or past size() are ignored, so getItem is only called with an
                // index below the helper's size.
                if (position < presenter.getNextListHelper().size()) {
                    presenter.selectionMode = true;
                    com.belleria.cinnamon.items.ListItem theItem = presenter.getNextListHelper().getItem(position);
                    if (theItem != null) {
                        // getLocationOnScreen fills index 0 with the image's x and index 1 with
                        // its y, in screen pixels, for the imageLeftPosition and imageTopPosition
                        // extras.
                        int[] location = new int[2];
                        viewHolder.imageView.getLocationOnScreen(location);
                        Intent theIntent = new Intent(presenter.context, ItemEditActivity.class);
                        theIntent.putExtra("item", theItem);
                        theIntent.putExtra("itemId", theItem.getUuid());
                        // The list id is sent under the key itemStatus, and it is also the request
                        // code passed to startActivityForResult.
                        theIntent.putExtra("itemStatus", presenter.getNextListHelper().getListId());
                        theIntent.putExtra("clickX", x);
                        theIntent.putExtra("clickY", y);
                        theIntent.putExtra("imageLeftPosition", location[0]);
                        theIntent.putExtra("imageTopPosition", location[1]);
                        theIntent.putExtra("imageWidth", viewHolder.imageView.getWidth());
                        theIntent.putExtra("imageHeight", viewHolder.imageView.getHeight());
                        ((Activity) presenter.context).startActivityForResult(theIntent, presenter.getNextListHelper().getListId());
                        ((Activity) presenter.context).overridePendingTransition(0, 0);
                        // This is done only when the host is a ListPagerActivity with a blocker.
                        // The blocker is made clickable but disabled while the editor opens.
                        if (presenter.context instanceof ListPagerActivity) {
                            if (((ListPagerActivity) presenter.context).clickBlocker != null) {
                                ((ListPagerActivity) presenter.context).clickBlocker.setClickable(true);
                                ((ListPagerActivity) presenter.context).clickBlocker.setEnabled(false);
                            }
                        }
                        // The Handler posts to the current thread's looper. Both runnables hold
                        // this listener, so they reach the same view holder and presenter that
                        // launched the editor.
                        Handler delayHandler = new Handler();
                        delayHandler.postDelayed(new NextListHideRunnable(this), 100L);
                        delayHandler.postDelayed(new NextListShowRunnable(this), 1250L);
                    }
                }
            }
        }
    }

    /**
     * Forwarded without the bounds check that the tap and swipe handlers make.
     */
    @Override
    public void onLongPress(int position) {
        presenter.listener.onLongPress(position);
    }

    /**
     * Start of a left swipe. Nothing is removed yet; it only shows an undo snackbar reading the
     * item name plus the deleted string. restoreToList records whether the item is selected at
     * this moment, so UndoDeleteAction still knows it after onLeftCollapseEnd has removed the
     * item.
     */
    @Override
    public void onLeftCollapseStart(int position) {
        if (position < presenter.getNextListHelper().size()) {
            com.belleria.cinnamon.items.ListItem removedItem = presenter.nextListHelper.getItem(position);
            if (removedItem != null) {
                boolean restoreToList = presenter.isSelected(removedItem);
                com.nispok.snackbar.SnackbarManager.show(com.belleria.cinnamon.util.SnackbarFactory.createUndoSnackbar(presenter.context, removedItem.getName() + " " + presenter.resources.getString(R.string.deleted))
                        .actionListener(new UndoDeleteAction(this, restoreToList, removedItem, position))
                        .eventListener(new SnackbarAnimListener(this)));
            }
        }
    }

    /**
     * End of a left swipe. The item gets a new modified time before the presenter's removeEntry
     * takes it out.
     */
    @Override
    public void onLeftCollapseEnd(int position) {
        if (position < presenter.getNextListHelper().size()) {
            com.belleria.cinnamon.items.ListItem theItem = presenter.nextListHelper.getItem(position);
            if (theItem != null) {
                theItem.touchModified();
                presenter.removeEntry(theItem);
            }
        }
    }

    /**
     * Start of a right swipe. findDuplicate looks up an entry on the buy list that matches this
     * item. theResult is that entry or null, and theOther is a ListItem.copy of it taken now,
     * before the move changes it, so UndoSentToBuyAction can put back its earlier state.
     */
    @Override
    public void onRightCollapseStart(int position) {
        if (position < presenter.getNextListHelper().size()) {
            com.belleria.cinnamon.items.ListItem theItem = presenter.nextListHelper.getItem(position);
            if (theItem != null) {
                boolean restoreToList = presenter.isSelected(theItem);
                com.belleria.cinnamon.items.ListItem theResult = presenter.getBuyListAdapter().getBuyListManager().findDuplicate(theItem);
                com.belleria.cinnamon.items.ListItem theOther = com.belleria.cinnamon.items.ListItem.copy(theResult);
                // The message is the S_sent_to_buy_list string formatted with the item's name.
                // ListAnimListener shifts the pager while this snackbar is on screen.
                com.nispok.snackbar.SnackbarManager.show(com.belleria.cinnamon.util.SnackbarFactory.createUndoSnackbar(presenter.context, presenter.resources.getString(R.string.S_sent_to_buy_list,theItem.getName()))
                                .actionListener(new UndoSentToBuyAction(this, restoreToList, theItem, theResult, theOther, position))
                                .eventListener(new ListAnimListener(this))
                );
            }
        }
    }

    /**
     * Moves the item to the buy list. If the item was selected, it is first added to the buy
     * list's selection. It then gets a new modified time, is deleted here and is added to the buy
     * list.
     */
    @Override
    public void onRightCollapseEnd(int position) {
        if (position < presenter.getNextListHelper().size()) {
            com.belleria.cinnamon.items.ListItem theItem = presenter.nextListHelper.getItem(position);
            if (theItem != null) {
                if (presenter.isSelected(theItem)) {
                    presenter.getBuyListAdapter().getSelectedItems().add(theItem);
                }
                theItem.touchModified();
                // deleteEntry, not removeEntry as in the left swipe, takes the item out of this
                // list. addEntry then places the same object on the buy list.
                presenter.deleteEntry(theItem);
                presenter.getBuyListAdapter().addEntry(theItem);
            }
        }
    }

}
