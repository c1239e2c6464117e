/*
 * Undo for a right swipe that moved a next-list item to the buy list. It reselects the item when
 * needed, takes the move back out of the buy list, and reinserts the item into the next list at
 * its old position.
 */
package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

class UndoSentToBuyAction implements ActionClickListener {
    final ListItemListener owner;
    final boolean restoreToList;
    final com.belleria.cinnamon.items.ListItem item;
    /**
     * Buy-list entry that matched the item when the swipe started, or null if none did.
     */
    final com.belleria.cinnamon.items.ListItem mergedItem;
    /**
     * Copy of mergedItem taken at swipe start, before the move.
     */
    final com.belleria.cinnamon.items.ListItem newItem;
    final int position;

    UndoSentToBuyAction(ListItemListener owner, boolean restoreToList, com.belleria.cinnamon.items.ListItem item, com.belleria.cinnamon.items.ListItem theResult, com.belleria.cinnamon.items.ListItem theOther, int position) {
        this.owner = owner;
        this.restoreToList = restoreToList;
        this.item = item;
        mergedItem = theResult;
        newItem = theOther;
        this.position = position;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        if (restoreToList) {
            // Same rule as the left-swipe undo: reselect only if it was selected and some
            // selection remains in any of the three lists.
            if ((owner.presenter.getCartAdapter().getSelectedCount() + owner.presenter.getBuyListAdapter().getSelectedCount() + owner.presenter.getSelectedCount()) > 0) {
                owner.presenter.getSelectedItems().add(item);
            }
        }
        // With no earlier match, the moved item itself is deleted from the buy list. With one, the
        // matched entry is deleted and the copy taken before the move is added in its place.
        if (mergedItem == null) {
            owner.presenter.getBuyListAdapter().deleteEntry(item);
        } else {
            owner.presenter.getBuyListAdapter().deleteEntry(mergedItem);
            owner.presenter.getBuyListAdapter().addEntry(newItem);
        }
        owner.presenter.addEntryAt(item, position);
    }
}
