/*
 * Snackbar action for a pantry item sent to a list picked in the dialog. It flags the original
 * deleted locally and remotely, sets its pantry time back to the saved value, and restores it to
 * the pantry at its old row.
 */
package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;

class SentToListAction implements ActionClickListener {
    final ListSelectCallback parent;
    final long itemId;

    SentToListAction(ListSelectCallback parent, long itemId) {
        this.parent = parent;
        this.itemId = itemId;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        parent.item.setDeleted(1);
        parent.item.touchModified();
        DatabaseHelper.markItemDeleted(parent.item);
        KinveyHelper.saveListItem(parent.item);
        // This is set before restoreItem, which keeps the pantry time instead of stamping a new
        // one.
        parent.item.setPantryMs(itemId);
        parent.owner.adapter.restoreItem(parent.item, parent.position);
    }
}
