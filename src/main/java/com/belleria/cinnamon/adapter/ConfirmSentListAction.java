/*
 * Snackbar action for a pantry item sent to its own list without a dialog. On click it takes the
 * same steps as ConfirmSentAction: it flags the original deleted, stores that locally and
 * remotely, and restores it at its old pantry row.
 */
package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

class ConfirmSentListAction implements ActionClickListener {
    final PantryItemListener owner;
    final com.belleria.cinnamon.items.ListItem item;
    final int position;

    ConfirmSentListAction(PantryItemListener owner, com.belleria.cinnamon.items.ListItem item, int position) {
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
        owner.adapter.restoreItem(item, position);
    }
}
