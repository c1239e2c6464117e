/*
 * Snackbar action for a pantry item sent to the only shopping list. On click it flags the original
 * item deleted, records that in the local database and remote store, and puts the same object back
 * into the pantry at its old row.
 */
package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

class ConfirmSentAction implements ActionClickListener {
    final PantryItemListener owner;
    final com.belleria.cinnamon.items.ListItem item;
    final int position;

    ConfirmSentAction(PantryItemListener owner, com.belleria.cinnamon.items.ListItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        item.setDeleted(1);
        item.touchModified();
        com.belleria.cinnamon.database.DatabaseHelper.markItemDeleted(item);
        com.belleria.cinnamon.database.KinveyHelper.saveListItem(item);
        // restoreItem keeps the item's pantry time and reinserts the object at the position
        // captured when the swipe ended.
        owner.adapter.restoreItem(item, position);
    }
}
