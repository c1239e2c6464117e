/*
 * When the snackbar's undo action is tapped, reverses a left swipe from the cart. It can restore
 * the item's selection, takes the item (or its buy-list duplicate) back out of the buy list, and
 * reinserts the item into the cart at its old position.
 */
package com.belleria.cinnamon.adapter;

import com.belleria.cinnamon.items.ListItem;

class UndoMoveListener implements com.nispok.snackbar.listeners.ActionClickListener {

    final ItemClickHandler parent;
    final boolean keepCopy;
    final ListItem item;
    final ListItem splitItem;
    final ListItem mergedItem;
    final int position;

    UndoMoveListener(ItemClickHandler parent, boolean keepCopy, ListItem item, ListItem splitItem, ListItem mergedItem, int position)
    {
        this.parent = parent;
        this.keepCopy = keepCopy;
        this.item = item;
        this.splitItem = splitItem;
        this.mergedItem = mergedItem;
        this.position = position;
    }

    @Override
    public void onActionClicked(com.nispok.snackbar.Snackbar snackbar) {
        int totalSelections;

        // The side list's selections count toward the total only when nextTimeEnabled is set.
        if (parent.owner.nextTimeEnabled) {
            totalSelections = parent.owner.getBuyListAdapter().getSelectedCount() + parent.owner.getSideList().getSelectedCount() + parent.owner.getSelectedCount();
        } else {
            totalSelections = parent.owner.getBuyListAdapter().getSelectedCount() + parent.owner.getSelectedCount();
        }

        // The selection is restored only if the item was selected and some selection still exists.
        // If the item was selected but the total is now 0, it comes back unselected.
        if (keepCopy && totalSelections > 0) {
            parent.owner.getSelectedItems().add(item);
        }

        // A null splitItem means the item had no duplicate in the buy list, so the item itself is
        // removed. Otherwise the duplicate is removed and the copy taken at swipe start is added
        // back.
        if (splitItem == null) {
            parent.owner.getBuyListAdapter().deleteEntry(item);
        } else {
            parent.owner.getBuyListAdapter().deleteEntry(splitItem);
            parent.owner.getBuyListAdapter().addEntry(mergedItem);
        }

        // The item goes back to the cart at the position it had when the swipe started.
        parent.owner.addEntryAt(item, position);
    }
}
